/*
 * Span that draws the text it covers with a copy of the paint whose text size is multiplied by a
 * fixed factor; FakerCalculator uses 0.5 for exponent digits. getSize and draw both build that
 * scaled paint, so the width the layout reserves matches the smaller text that is drawn.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 按比例缩放文字的 span
 */
public class ScaledTextSpan extends ReplacementSpan {

    private float textScale;

    public ScaledTextSpan(float textScale) {
        this.textScale = textScale;
    }

    private TextPaint scaledPaint(Paint original) {
        TextPaint textPaint = new TextPaint(original);
        textPaint.setTextSize(original.getTextSize() * textScale);

        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        CharSequence truncated = text.subSequence(start, end);
        Paint scaledPaint = scaledPaint(paint);
        Paint.FontMetricsInt metrics = scaledPaint.getFontMetricsInt();
        // Together with the next line, this simplifies to top + bottom - y - ascent - descent. For
        // example, top 0, bottom 40, baseline 30, scaled ascent -12 and descent 3 give a baseline
        // of 19, which raises the smaller text above the normal baseline.
        int adjustedTop = metrics.descent + y + y + metrics.ascent;
        int adjustedY = y - (adjustedTop - (bottom + top));

        canvas.drawText(truncated.toString(), x, adjustedY, scaledPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt metricsInt) {
        CharSequence truncated = text.subSequence(start, end);

        // The width is measured with the scaled paint, and metricsInt is left untouched, so the
        // line keeps the font metrics of the surrounding text.
        return (int) scaledPaint(paint).measureText(truncated.toString());
    }
}
