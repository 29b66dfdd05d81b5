/*
 * Draws five density-scaled stars in a row, each a grey star with an accent-coloured copy clipped
 * to its filled part, and turns touches into a rating. A touch x becomes a position in star
 * strides, is snapped up to the step size and clamped, and only a changed value triggers a redraw
 * and the listener. One shared Path is rebuilt by buildStar for each star, so it must run just
 * before that star is drawn.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvotia.lpt.R;

/**
 * Five-star rating bar. When clickable, touching or dragging across it sets the rating in steps
 * of a whole or a half star and reports every change.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starSpacing;

    private StepSize stepSize = StepSize.Full;
    /**
     * Starts at 0 and only touch changes it; after the first touch it never drops below one step
     * again.
     */
    private float rating = 0f;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (28 * density);
        starSpacing = (int) (6 * density);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /**
     * Takes effect on the next touch; the stored rating and the drawing stay as they are.
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, five 56px stars and four 12px gaps give 328px plus padding; resolveSize
        // keeps that unless the parent demands less or an exact size.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The filled part of this star: 1 for a whole star, 0.5 for a half one, 0 for none.
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                int save = canvas.save();
                // Clipping to a width of starSize times filled shows only the left part of the
                // filled star, e.g. 28px of a 56px star for a half star.
                canvas.clipRect(left, top, left + starSize * filled, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top) {
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart starting straight up, alternating outer tip and inner notch at
            // 40% of the outer radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent, so a non-clickable bar is display-only.
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                updateRating(event.getX());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Converts a touch x into a rating: a touch on the left half of a star gives a half star in
     * Half mode, anywhere on a star gives the whole star in Full mode. The least is one step.
     */
    private void updateRating(float x) {
        // Position in stars, counting the gap as part of each stride: with 56px stars and 12px
        // gaps, a touch 100px right of the padding gives 100 / 68 ≈ 1.47.
        float position = (x - getPaddingLeft()) / (starSize + starSpacing);
        float newRating;
        if (stepSize == StepSize.Half) {
            // Snaps up to the next half star: ceil(1.47 × 2) / 2 = 1.5, while Full on the same
            // touch gives ceil(1.47) = 2.
            newRating = (float) Math.ceil(position * 2) / 2f;
        } else {
            newRating = (float) Math.ceil(position);
        }
        float least = stepSize == StepSize.Half ? 0.5f : 1f;
        // A touch left of the stars gives 0 or less and is raised to the least step; one past the
        // last star is capped at 5.
        newRating = Math.max(least, Math.min(STAR_COUNT, newRating));
        // Equal ratings skip the redraw and the listener, so a drag within one step reports once.
        if (newRating != rating) {
            rating = newRating;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChanged(rating);
            }
        }
    }

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }
}
