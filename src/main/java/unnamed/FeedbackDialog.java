/*
 * Builds its whole view tree in code from a Builder's values and switches between two sections.
 * The rating section shows first; a rating at or above Builder.stars calls onRateListener, while a
 * lower nonzero rating hides that section, shows the feedback form and retitles the dialog with
 * textSubmit. Button handlers call the Builder's listeners directly, so each listener must be set
 * before its button can be pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/** A rating dialog: a high rating goes to the rate listener, a low one asks for written feedback. */
public class FeedbackDialog extends Dialog {

    private final Builder builder;
    private final TextView titleView;
    private final LinearLayout ratingSection;
    private final LinearLayout feedbackSection;
    private final EditText feedbackField;

    public FeedbackDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp of padding, which is 32 px at density 2.0.
        int pad = dp(16);
        LinearLayout root = vertical();
        root.setPadding(pad, pad, pad, pad);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView logo = new ImageView(context);
        logo.setId(View.generateViewId());
        logo.setImageDrawable(builder.logo);
        // The logo is a fixed 64 dp square whatever the size of the drawable.
        root.addView(logo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setText(builder.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18f);
        // A titleColor of 0 keeps the default text colour.
        color(titleView, builder.titleColor);
        root.addView(titleView);

        ratingSection = vertical();
        ratingSection.setGravity(Gravity.CENTER_HORIZONTAL);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setId(View.generateViewId());
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings whole, so onRated sees 0 to 5 in unit steps.
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // fromUser is ignored, so rating changes made in code are handled the same way as
                // taps.
                onRated(rating);
            }
        });
        ratingSection.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout ratingButtons = new LinearLayout(context);
        ratingButtons.addView(button(builder.textWontTakePlace, builder.buttonWontColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only dismisses and calls no listener.
                dismiss();
            }
        }));
        ratingButtons.addView(button(builder.textNegative, builder.buttonNegativeColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; the listener receives the dialog and is left to close it.
                FeedbackDialog.this.builder.onNegativeListener.onNegativeClick(FeedbackDialog.this);
            }
        }));
        ratingSection.addView(ratingButtons);
        root.addView(ratingSection);

        feedbackSection = vertical();
        // Stays GONE, taking no space, until onRated swaps the two sections.
        feedbackSection.setVisibility(View.GONE);
        feedbackField = new EditText(context);
        feedbackField.setId(View.generateViewId());
        feedbackField.setHint(builder.textFeedbackField);
        feedbackSection.addView(feedbackField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout feedbackButtons = new LinearLayout(context);
        feedbackButtons.setGravity(Gravity.END);
        // The cancel button takes buttonSubmitColor, not a colour of its own.
        feedbackButtons.addView(button(builder.textCancel, builder.buttonSubmitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel has an empty default body, but onCancelListener itself must be set.
                FeedbackDialog.this.builder.onCancelListener.onCancel();
                dismiss();
            }
        }));
        feedbackButtons.addView(button(builder.textSendFeedback, builder.buttonSendFeedbackColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text, which may be empty; the dialog closes after the listener
                // returns.
                FeedbackDialog.this.builder.onFeedbackListener.onSubmit(feedbackField.getText().toString());
                dismiss();
            }
        }));
        feedbackSection.addView(feedbackButtons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(feedbackSection, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void onRated(float rating) {
        // With the default stars of 4, ratings of 4 and 5 go to onRateListener and the dialog
        // stays open, 1 to 3 switch to the feedback form, and 0 (a cleared bar) does nothing.
        if (rating >= builder.stars) {
            builder.onRateListener.onRate(this);
        } else if (rating > 0f) {
            ratingSection.setVisibility(View.GONE);
            feedbackSection.setVisibility(View.VISIBLE);
            titleView.setText(builder.textSubmit);
        }
    }

    private LinearLayout vertical() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private Button button(String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(View.generateViewId());
        button.setText(text);
        // 0 is a transparent background, so the text colour alone marks the button.
        button.setBackgroundColor(0);
        color(button, colorRes);
        button.setOnClickListener(listener);
        return button;
    }

    private void color(TextView view, int colorRes) {
        // colorRes is a colour resource id, with 0 meaning unset, and it is resolved against the
        // dialog's context.
        if (colorRes != 0)
            view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 64 dp at density 1.5 gives 96 px.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        public final Context ctx;
        public Drawable logo;
        /**
         * The lowest rating treated as positive by onRated; 4 unless changed.
         */
        public float stars = 4f;
        public String title;
        /**
         * This and the other int colour fields hold colour resource ids, with 0 leaving the
         * default colour.
         */
        public int titleColor;
        public String textNegative;
        public String textWontTakePlace;
        public int buttonNegativeColor;
        public int buttonWontColor;
        public int buttonSubmitColor;
        public String textSubmit;
        public String textFeedbackField;
        public String textSendFeedback;
        public String textCancel;
        public int buttonSendFeedbackColor;
        public String playstoreUrl;
        public OnRateListener onRateListener;
        public OnNegativeListener onNegativeListener;
        public OnCancelListener onCancelListener;
        public OnFeedbackListener onFeedbackListener;

        public Builder(Context ctx) {
            this.ctx = ctx;
        }

        public interface OnRateListener {
            void onRate(FeedbackDialog dialog);
        }

        public interface OnNegativeListener {
            void onNegativeClick(FeedbackDialog dialog);
        }

        public interface OnCancelListener {
            /**
             * Has no abstract method, so an empty implementation does nothing on cancel.
             */
            default void onCancel() {
            }
        }

        public interface OnFeedbackListener {
            void onSubmit(String feedback);
        }
    }
}
