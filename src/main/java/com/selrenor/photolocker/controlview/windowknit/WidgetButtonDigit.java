/*
 * A button that draws its own string with a private Paint, centered in the view, on top of
 * whatever the base button draws. setTextColor and setTextSize change that Paint only.
 * setText(String) stores the string for the next draw and does not call invalidate().
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class WidgetButtonDigit extends AppCompatButton {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public WidgetButtonDigit(Context context) {
        this(context, null);
    }

    public WidgetButtonDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            //文字居中
            Rect bounds = new Rect();
            // Bounds come from the first character only; isEmpty above guarantees that character
            // exists.
            textPaint.getTextBounds(text, 0, 1, bounds);

            float txtWidth = textPaint.measureText(text);//测量字符串的宽度
            float txtHeight = bounds.height();//测量字符串的高度

            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float fontHeight = metrics.bottom - metrics.top;
            // Centers the font's full top-to-bottom box. For example, with height 200, top -40 and
            // bottom 10: fontHeight is 50 and baseline is 200 - 75 - 10 = 115, so the box spans 75
            // to 125 around the center at 100.
            float baseline = getHeight() - (getHeight() - fontHeight) / 2 - metrics.bottom;//获取baseLine//drawText是从左下方画的
            // For example, width 200 and txtWidth 30 give startPosX 85.
            float startPosX = getWidth() / 2.0F - txtWidth / 2;

            canvas.drawText(text, startPosX, baseline, textPaint);
        }
    }

    /**
     * Passing a String selects this overload, which stores the text for onDraw and leaves the
     * button's own text unchanged.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Paint sizes are raw pixels, not the sp units that the base TextView setter uses.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }
}
