package unnamed;

/** An image the user picked, copied to a file the app can read. */
public final class ChosenImage {

    public final String path;

    public ChosenImage(String path) {
        this.path = path;
    }
}
