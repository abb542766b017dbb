package unnamed;

/**
 * Holds the data source it chooses from and the view callback it tells.
 */
public final class Presenter {
    private final DataSource dataSource;
    private final PresenterContract.ViewCallback callback;

    public Presenter(DataSource dataSource, PresenterContract.ViewCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

}
