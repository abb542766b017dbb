package unnamed;

/**
 * What a presenter tells its view.
 */
public interface PresenterContract {
    interface ViewCallback {
        void onChanged(Choice choice);
    }
}
