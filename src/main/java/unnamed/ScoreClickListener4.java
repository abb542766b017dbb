/*
 * A single shared, stateless click handler whose only work is calling
 * ScoreActivity.onFourthScoreAction; the private constructor makes instance the only object.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

public final class ScoreClickListener4 implements View.OnClickListener {
    public static final View.OnClickListener instance = new ScoreClickListener4();

    private ScoreClickListener4() {
    }

    @Override
    public final void onClick(final View view) {
        ScoreActivity.onFourthScoreAction();
    }
}
