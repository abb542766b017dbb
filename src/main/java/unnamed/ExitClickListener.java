/*
 * Negative-button handler for the feedback dialog: it dismisses the dialog and, when built with
 * exitApp true, ends the process with System.exit(0).
 */
package unnamed;

final class ExitClickListener implements FeedbackDialog.Builder.OnNegativeListener {

    private final boolean exitApp;

    ExitClickListener(boolean exitApp) {
        this.exitApp = exitApp;
    }

    @Override
    public void onNegativeClick(FeedbackDialog dialog) {
        dialog.dismiss();
        if (exitApp)
            System.exit(0);
    }
}
