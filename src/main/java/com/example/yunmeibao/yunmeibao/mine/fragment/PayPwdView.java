package com.example.yunmeibao.yunmeibao.mine.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Six-box pay password field: each entered digit shows as a dot. Digits come from
 * {@link #input(String)} (the keypad of {@link PayFragment}); when the sixth digit arrives the
 * whole password is reported to the {@link InputCallBack}.
 */
public class PayPwdView extends View {

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        super(context);
        init();
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setInputCallBack(InputCallBack callBack) {
        inputCallBack = callBack;
    }

    /** Adds one digit; ignored once six digits are in. */
    public void input(String digit) {
        // Rejects anything but one digit character, and any digit after the sixth, so the stored
        // password never exceeds six digits.
        if (password.length() >= LENGTH || digit == null || digit.length() != 1
                || !Character.isDigit(digit.charAt(0))) {
            return;
        }
        password.append(digit);
        invalidate();
        // Fires exactly once, when the sixth digit lands. The digits stay in place afterwards, so
        // a retry needs clear() or delete() first.
        if (password.length() == LENGTH && inputCallBack != null) {
            inputCallBack.onInputFinish(password.toString());
        }
    }

    /** Removes the last digit. */
    public void delete() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    public void clear() {
        password.setLength(0);
        invalidate();
    }

    public String getPassword() {
        return password.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, each box is 48dp wide.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = dp(48) * LENGTH;
        }
        // Height is one box plus vertical padding, so the boxes come out square. For example, a
        // 600px width with no padding gives 100px boxes and a 100px height, subject to
        // resolveSize.
        int box = (width - getPaddingLeft() - getPaddingRight()) / LENGTH;
        setMeasuredDimension(width, resolveSize(box + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float box = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) LENGTH;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The outer border is inset by half the stroke so its outer edge is not clipped at the
        // view bounds.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(left + half, top + half, left + box * LENGTH - half, top + height - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            float x = left + box * i;
            canvas.drawLine(x, top, x, top + height, borderPaint);
        }
        // For example, 100px boxes give dots of radius 12.5px, centred in each filled box.
        float radius = Math.min(box, height) / 8f;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(left + box * i + box / 2, top + height / 2, radius, dotPaint);
        }
    }

    /**
     * Rounded to whole pixels, so dp(1) at density 1.5 is 2px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
