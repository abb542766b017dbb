package unnamed;

/**
 * One selected option.
 */
public final class Choice {
}
