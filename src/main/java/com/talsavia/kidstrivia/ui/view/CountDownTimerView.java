/*
 * A text view that counts down from a number of milliseconds and shows the time left as "mm:ss",
 * between an optional prefix and suffix. setTime builds a fresh CountDownTimer that ticks each
 * second. Each tick feeds updateTime, which splits the milliseconds into hours, minutes and
 * seconds and redraws the text. startTimer must follow setTime for counting to begin. When the
 * timer ends, the display drops to zero and the listener, if one is set, is told.
 */
package com.talsavia.kidstrivia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.R;

public class CountDownTimerView extends AppCompatTextView {

    public CountDownTimer countDownTimer;
    private Context context;
    private CharSequence prefix;
    private CharSequence suffix;
    private long hours = 0;

    private long minutes = 0;

    private long seconds = 0;
    private long time = 0;
    TimerListener listener;

    public CountDownTimerView(Context context) {
        this(context, null);

    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView, defStyleAttr, 0);
        if (a != null) {
            prefix = a.getString(R.styleable.CountDownTimerView_ctvPrefix);
            suffix = a.getString(R.styleable.CountDownTimerView_ctvSuffix);
            String millis = a.getString(R.styleable.CountDownTimerView_ctvTime);
            // The timer is only built and started when ctvTime holds digits alone; otherwise the
            // view just shows "00:00".
            if (!TextUtils.isEmpty(millis) && TextUtils.isDigitsOnly(millis)) {
                time = Long.parseLong(millis);
                setTime(time);
                startTimer();
            }
            a.recycle();
        }
        updateText();
    }

    /**
     * Integer division truncates, so 125,400 ms gives 125 s, then 2 min 5 s, shown as "02:05".
     * Hours are computed but updateText shows only minutes and seconds, so minutes wrap at 60.
     */
    final void updateTime(long millis) {
        seconds = millis / 1000;
        minutes = seconds / 60;
        seconds = seconds % 60;

        hours = minutes / 60;
        minutes = minutes % 60;

        updateText();
    }

    /**
     * Values 0 to 9 get a leading zero, so 7 gives "07". Negative values and values of 10 or more
     * are printed as they are, so 42 gives "42".
     */
    private static String padTwoDigits(long num) {
        String str = "";
        if (num >= 0 && num < 10) {
            str += "0" + num;
        } else {
            str += num;
        }
        return str;
    }

    private void updateText() {

        StringBuffer buf = new StringBuffer();
        if (!TextUtils.isEmpty(prefix)) {
            buf.append(prefix).append(" ");
        }
        buf.append(padTwoDigits(minutes)).append(":");
        buf.append(padTwoDigits(seconds));

        if (!TextUtils.isEmpty(suffix)) {
            buf.append(" ").append(suffix);
        }
        setText(buf);
    }

    /**
     * Does nothing until setTime has created a timer.
     */
    public final void startTimer() {
        if(countDownTimer != null){
            countDownTimer.start();
        }
    }


    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setPrefixText(CharSequence text){
        this.prefix = text;
        updateText();
    }
    public void setSuffixText(CharSequence text){
        this.suffix = text;
        updateText();
    }

    /**
     * Cancelling the old timer first stops two timers from both updating the text. The new timer
     * is not started here, and the display resets at once to the full time.
     */
    public void setTime(long time) {
        this.time = time;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(this.time, 1000) {
            @Override
            public final void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public final void onFinish() {
                // Forces the display to zero, since the last tick can arrive while some
                // milliseconds still remain.
                updateTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        updateTime(time);
    }

    public interface TimerListener {
        public void onFinish();
    }
}
