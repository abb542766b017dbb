package unnamed;

/**
 * Where a presenter's options come from.
 */
public final class DataSource {
}
