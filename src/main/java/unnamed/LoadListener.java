package unnamed;

/**
 * Told on the main thread when a load of a T ends. Returning true means the listener has dealt
 * with the result itself, so the target is left as it is (Glide's RequestListener rule).
 */
public interface LoadListener<T> {

    boolean onLoadFailed();

    boolean onResourceReady();
}
