/*
 * A single shared, stateless click handler that forwards any tap to
 * LoginActivity.onSnackbarDismiss; callers reuse instance rather than building one.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

final class DismissClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(final View view) {
        LoginActivity.onSnackbarDismiss();
    }
}
