package unnamed;

/**
 * Request timeouts shared by the network calls.
 */
public final class Timeouts {
    public static final int defaultTimeoutMs = 30000;
}
