package com.brivanix.kuaiya.ws.component.progresswheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.layout.DensityUtil;

/**
 * An arc that turns round while the wheel is shown; it spins from the start.
 */
public class ProgressWheel extends View {

    private static final float DEGREES_PER_SECOND = 270f;
    private static final float ARC_SWEEP = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private float angle;
    private long lastTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(DensityUtil.dpToPx(3));
        barPaint.setColor(Color.parseColor("#2196F3"));
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        lastTime = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DensityUtil.dpToPx(48);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wheel is a circle centred in the view, inset by half the stroke.
        float diameter = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float inset = barPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - diameter) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - diameter) / 2;
        circleBounds.set(left + inset, top + inset, left + diameter - inset, top + diameter - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastTime != 0) {
            angle = (angle + (now - lastTime) * DEGREES_PER_SECOND / 1000f) % 360f;
        }
        lastTime = now;
        canvas.drawArc(circleBounds, angle - 90, ARC_SWEEP, false, barPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The clock restarts so a shown wheel does not jump by the time it was hidden.
        lastTime = 0;
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
