/*
 * onDraw recomputes every position on each frame from progress, max, the view width and the
 * measured percentage text. Because of this, setProgress only needs to store the clamped value and
 * invalidate. The text sits between the two bars and moves with the reached end, keeping
 * textOffset on both sides. onMeasure takes whatever width is offered and asks only for the height
 * of the tallest of the text and the bars, plus padding.
 */
package com.zendelia.youxin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar that draws the reached part, the percentage text, then the unreached
 * part. Progress is clamped to 0..max.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFFFF8A00;
    private static final int UNREACHED_COLOR = 0xFFE0E0E0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float reachedBarHeight;
    private final float unreachedBarHeight;
    private final float textOffset;

    private int max = 100;
    private int progress = 0;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted from dp once, so at density 2 the reached bar is 3 px and textOffset is 6 px.
        reachedBarHeight = dp(1.5f);
        unreachedBarHeight = dp(1f);
        textOffset = dp(3f);
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float content = Math.max(fm.descent - fm.ascent,
                Math.max(reachedBarHeight, unreachedBarHeight));
        int desiredHeight = (int) Math.ceil(content) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width ignores the spec mode and uses its size. Height goes through resolveSize, so an
        // exact or at-most limit from the parent wins over desiredHeight.
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // This is integer division: with max 100 the text equals progress, and with a max of 3,
        // progress 1 would show 33%.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);

        // Only the width left after the text and both gaps scales with progress. With padding 0,
        // width 300, textWidth 30 and textOffset 6, progress 50 gives reachedEnd 129, the text at
        // 135 and the unreached bar from 171. Progress 100 gives reachedEnd 258, and the text ends
        // at 294.
        float reachedEnd = left + (right - left - textWidth - 2 * textOffset) * progress / max;
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        // This is reached only when the view is narrower than the text plus both gaps, which makes
        // the scaled span negative. The text is then pinned to the right edge, and reachedEnd
        // moves to the left of it.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
            reachedEnd = textStart - textOffset;
        }
        if (progress > 0 && reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedBarHeight / 2, reachedEnd,
                    centerY + reachedBarHeight / 2, reachedPaint);
        }
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress the text ends at right minus textOffset, so unreachedStart equals right
        // and the bar is skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, right,
                    centerY + unreachedBarHeight / 2, unreachedPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
