/*
 * Stateless cancel listener; the private constructor leaves INSTANCE as the only object, which
 * every feedback dialog shares.
 */
package unnamed;

final class NoOpCancelListener implements FeedbackDialog.Builder.OnCancelListener {

    static final FeedbackDialog.Builder.OnCancelListener INSTANCE = new NoOpCancelListener();

    private NoOpCancelListener() {
    }
}
