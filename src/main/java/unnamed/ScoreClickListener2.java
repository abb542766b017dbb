/*
 * A single shared, stateless click handler whose only work is calling
 * ScoreActivity.onSecondScoreAction; the private constructor makes instance the only object.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

public final class ScoreClickListener2 implements View.OnClickListener {
    public static final View.OnClickListener instance = new ScoreClickListener2();

    private ScoreClickListener2() {
    }

    @Override
    public final void onClick(final View view) {
        ScoreActivity.onSecondScoreAction();
    }
}
