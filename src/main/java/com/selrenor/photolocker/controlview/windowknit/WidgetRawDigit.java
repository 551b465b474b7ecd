/*
 * Lays out square keys in a single row spaced for three columns, with equal gaps before, between
 * and after them. onMeasure takes the full offered width and a height of itemSize plus
 * verticalPadding, and onLayout positions each child by its index. setItemSize has to be called
 * before measuring, or every key is laid out with zero size.
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.mhonor.ntwmrxb.R;

public class WidgetRawDigit extends ViewGroup {

    public static final int COLUMNS = 3;
    /**
     * Width and height of every child in pixels; zero until setItemSize is called.
     */
    private int itemSize;
    private int verticalPadding;

    public WidgetRawDigit(Context context) {
        this(context, null);
    }

    public WidgetRawDigit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetRawDigit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Top offset for each child, also added once to the row height.
        verticalPadding = (int) context.getResources().getDimension(R.dimen.the_dp_10);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Equal gaps before, between and after the items.
        int spacing = (getMeasuredWidth() - itemSize * COLUMNS) / (COLUMNS + 1);
        // Index i is the column. With width 1080 and itemSize 165, spacing is (1080 - 495) / 4 =
        // 146, so the children span 146..311, 457..622 and 768..933.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int left = spacing * (i + 1) + i * itemSize;
            int right = (spacing + itemSize) * (i + 1);
            child.layout(left, verticalPadding, right, verticalPadding + itemSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // The height ends exactly at the bottom edge that onLayout gives the children.
        setMeasuredDimension(parentWidth, itemSize + verticalPadding);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }
}
