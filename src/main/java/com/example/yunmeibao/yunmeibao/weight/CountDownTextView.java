package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text button with a countdown (verification-code buttons). While counting it shows
 * prefix + remaining + suffix; at the end it goes back to the normal text. The setters return the
 * view so they can be chained.
 */
public class CountDownTextView extends TextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        /** @param untilFinished remaining time in the interval unit */
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;

    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    private OnClickListener clickListener;

    private CountDownTimer timer;
    private boolean counting;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text shown when not counting; shown at once unless a countdown is running. */
    public CountDownTextView setNormalText(String text) {
        // null is stored as "", so the text shown after a countdown is never null.
        normalText = text == null ? "" : text;
        if (!counting) {
            setText(normalText);
        }
        return this;
    }

    /** Text around the remaining time while counting, e.g. ("", "s后重新获取"). */
    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix == null ? "" : prefix;
        countDownSuffix = suffix == null ? "" : suffix;
        return this;
    }

    /** false: the countdown stops when the view leaves the window; true: it keeps running. */
    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    /** Whether clicks reach the click listener while counting. */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /** true shows the remaining time as HH:mm:ss (or mm:ss), false as a plain number. */
    public CountDownTextView setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
        return this;
    }

    /** Unit of the value given to startCountDown and of the ticks. */
    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        if (unit != null) {
            intervalUnit = unit;
        }
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        // The real listener is wrapped so clicks can be dropped while counting; the wrapper reads
        // clickListener at click time, and null removes the listener entirely.
        super.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counting && !countDownClickable) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /** Starts (or restarts) counting down from {@code time} interval units. */
    public void startCountDown(long time) {
        // Any running countdown is cancelled first, so calling this again restarts rather than
        // stacking timers.
        cancelTimer();
        if (time <= 0) {
            return;
        }
        // e.g. SECONDS and time 60: ticks every 1000 ms over a total of 60000 ms.
        final long intervalMillis = intervalUnit.toMillis(1);
        long totalMillis = intervalUnit.toMillis(time);
        counting = true;
        // The full value is shown at once, before the timer's first tick.
        showRemaining(time);
        if (startListener != null) {
            startListener.onStart();
        }
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer reports slightly less than whole intervals (e.g. 59987 ms), so
                // rounding gives 60 rather than truncating to 59.
                long remaining = Math.round(millisUntilFinished / (double) intervalMillis);
                showRemaining(remaining);
                if (tickListener != null) {
                    tickListener.onTick(remaining);
                }
            }

            @Override
            public void onFinish() {
                // counting is cleared before the listener runs, so setNormalText and a restart
                // from onFinish work.
                counting = false;
                timer = null;
                setText(normalText);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    private void showRemaining(long remaining) {
        String value;
        if (showFormatTime) {
            // Formatting goes through whole seconds; e.g. 3725 s shows 01:02:05, 125 s shows
            // 02:05.
            long seconds = intervalUnit.toSeconds(remaining);
            long h = seconds / 3600;
            long m = seconds % 3600 / 60;
            long s = seconds % 60;
            value = h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                    : String.format(Locale.getDefault(), "%02d:%02d", m, s);
        } else {
            value = String.valueOf(remaining);
        }
        setText(countDownPrefix + value + countDownSuffix);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With closeKeepCountDown true the timer keeps running and keeps updating this view's text
        // after it is detached.
        if (!closeKeepCountDown && counting) {
            cancelTimer();
            counting = false;
            setText(normalText);
        }
    }
}
