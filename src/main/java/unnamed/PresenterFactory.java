/*
 * Holds one Presenter, built from the given data source and view callback, which callers reach
 * through the public field.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PresenterFactory {

    public Presenter presenter;

    public PresenterFactory(@NonNull final DataSource dataSource,
            @NonNull final PresenterContract.ViewCallback callback) {
        this.presenter = new Presenter(dataSource, callback);
    }
}
