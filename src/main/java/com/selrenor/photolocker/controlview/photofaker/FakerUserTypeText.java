package com.selrenor.photolocker.controlview.photofaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.mhonor.ntwmrxb.R;

public class FakerUserTypeText extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize;
    private float stepSize;

    private EtResize.ResizeListener resizeListener;
    /**
     * 是否报错
     */
    private boolean error = false;

    private final Paint paint = new TextPaint();
    private int availableWidth = -1, availableHeight = -1; // 宽高初始值

    /**
     * Resize text after measuring
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes stay -1 until the first measure, and fitTextSize keeps the current size
        // until then.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(getText().toString()));
    }

    public FakerUserTypeText(Context context) {
        super(context);
        init(context, null);
    }

    public FakerUserTypeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The attribute indexes 0, 1 and 2 follow the order of the styleable entries: max
            // size, min size, step.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FakerUserTypeText,0,0);
            maxTextSize = a.getDimension(0, getTextSize());
            minTextSize = a.getDimension(1, getTextSize());
            // Default step is a third of the range, e.g. 60px max and 30px min gives a 10px step.
            stepSize = a.getDimension(2, (maxTextSize - minTextSize) / 3);
            a.recycle();

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize);

            // Minimum height leaves 1.2 times the largest text size plus both paddings, e.g. 50px
            // text gives 60px.
            int buffer = (int) (maxTextSize * 1.2);
            int bottomBuffer = getPaddingBottom() + buffer;
            setMinimumHeight(getPaddingTop() + bottomBuffer);
        }
    }

    /**
     * 报错
     */
    public boolean getHasError() {
        return error;
    }

    /**
     * 弹出错误信息
     */
    public void showError() {
        // The flag is set before setText, so the resize triggered by setText runs with the error
        // already set.
        error = true;
        setText(R.string.faker_ex);
        setTextColor(ContextCompat.getColor(getContext(), R.color.typeface_fd6725));
    }

    /**
     * Steps up from the minimum text size and returns the largest size at which the
     * string still fits the available width and height.
     *
     * @param s Test string which may use exponent marker '^'; each marker adds half a line of height.
     * @return size
     */
    public float fitTextSize(final String s) {

        // Don't resize beyond bounds:
        if (availableWidth < 0 || maxTextSize <= minTextSize) {
            // Also returns early while the superclass constructor calls setText: the fields are
            // still zero then, and paint is not yet set.
            return getTextSize();
        }

        // Count the exponent markers '^' in s
        final int exp = CharCounter.count(s, '^');

        float currSize = minTextSize;

        // With min 30, step 10 and max 60, sizes 40, 50 and 60 are tried. The first one that
        // overflows stops the loop.
        while (currSize < maxTextSize) {

            // 每个while循环都进行测量 当大小都满足视图大小时 while循环继续
            float nextSize = Math.min(currSize + stepSize, maxTextSize);
            this.paint.setTextSize(nextSize);

            // Exponent line can add to the current font size of text.
            if (this.paint.measureText(s) > availableWidth || exp * nextSize / 2.0f + nextSize > availableHeight) {
                // Height rule: each '^' adds half a line. At 40px with two markers the text needs
                // 2 * 40 / 2 + 40 = 80px.
                break;
            }
            currSize = nextSize;
        }

        // May return minTextSize even when that size does not fit either.
        return currSize;
    }

    /**
     * Resize the text to fit the available space
     */
    public void updateTextSize() {
        final float oldSize = getTextSize();
        final float newSize = fitTextSize(getText().toString());
        if (oldSize != newSize) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
    }

    /**
     * Sets the text and its color and clears the error state
     */
    public void setTextWithColor(CharSequence text, @ColorInt int c) {
        // Clears the error state set by showError.
        error = false;
        setText(text);
        setTextColor(c);
    }

    /**
     * 设置文字大小
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        updateTextSize();
    }
}
