/*
 * Creates a QuestionModel and a PresenterFactory wired to the model's data source, with this
 * object as the view callback. Each reported choice is stored in the model's selection before the
 * optional ready listener is told.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class CoordinatorHolder implements PresenterContract.ViewCallback {
    public QuestionModel model;
    public PresenterFactory presenter;
    private ReadyListener listener;

    public CoordinatorHolder(@Nullable final ReadyListener readyListener) {
        this.listener = readyListener;
        this.model = new QuestionModel();
        this.presenter = new PresenterFactory(this.model.getDataSource(), this);
    }

    @Override
    public final void onChanged(@Nullable final Choice s) {
        // The choice is stored before onReady so the listener sees it.
        this.model.selection.choice = s;
        if (listener != null) {
            listener.onReady();
        }
    }

    public interface ReadyListener {
        void onReady();
    }
}
