// Stand-in for MPAndroidChart's PieChart, which no registry serves: a View that draws the slices of the data it is given.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Slices run clockwise from rotationAngle (degrees, 0 = three o'clock). Sizes given in dp: text
 * sizes, extra offsets and slice space; the hole radius is a percentage of the pie radius.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private CharSequence centerText;
    private float rotationAngle = 270f;
    private final float[] extraOffsets = new float[4];
    private boolean rotationEnabled = true;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private float centerTextSize = 12f;
    private Typeface centerTextTypeface;
    private int centerTextColor = Color.BLACK;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    // share of each slice's sweep drawn so far, 1 when no animation runs
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setCenterTextSize(float centerTextSize) {
        this.centerTextSize = centerTextSize;
    }

    public void setCenterTextTypeface(Typeface centerTextTypeface) {
        this.centerTextTypeface = centerTextTypeface;
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int transparentCircleAlpha) {
        this.transparentCircleAlpha = transparentCircleAlpha;
    }

    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    /**
     * Grows every slice from nothing to its full sweep over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, taps go on to the views behind the chart.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float width = getWidth() - getPaddingRight() - extraOffsets[2] * density - left;
        float height = getHeight() - getPaddingBottom() - extraOffsets[3] * density - top;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;

        if (data != null && data.getDataSet() != null) {
            drawSlices(canvas, data.getDataSet(), cx, cy, radius, holeR, density);
        }
        if (drawHoleEnabled) {
            if (transparentCircleAlpha > 0) {
                // a translucent ring just outside the hole
                holePaint.setColor(transparentCircleColor);
                holePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, Math.min(radius, holeR + radius * 0.05f), holePaint);
            }
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, holePaint);
        }
        if (drawCenterText && centerText != null) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize * density);
            textPaint.setTypeface(centerTextTypeface);
            canvas.drawText(centerText.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float holeR, float density) {
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0f) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // the slice space is cut out of each slice's sweep, half at each edge
        float spaceAngle = entries.size() > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phaseY;
            slicePaint.setColor(colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, angle + spaceAngle / 2f, Math.max(0f, sweep - spaceAngle), true, slicePaint);
            angle += sweep;
        }

        // label and value in the middle of each slice's ring
        float labelRadius = (radius + holeR) / 2f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            angle += sweep;

            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String valueText = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            if (usePercentValues) {
                valueText += " %";
            }
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(data.getValueTextSize() * density);
            textPaint.setTypeface(set.getValueTypeface());
            canvas.drawText(valueText, x, y - textPaint.ascent(), textPaint);
            if (entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize * density);
                textPaint.setTypeface(null);
                canvas.drawText(entry.getLabel(), x, y - textPaint.descent(), textPaint);
            }
        }
    }
}
