/*
 * A RecyclerView that can cap its own height. A max height read from the MostRecyH styleable at
 * inflation replaces the height spec passed on to RecyclerView measuring. With no attribute, or
 * with the one-argument constructor, the cap stays 0 and measuring is unchanged.
 */
package com.selrenor.photolocker.controlview.others

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.mhonor.ntwmrxb.R

class LimitList : RecyclerView {
    private var maxHeight = 0

    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyledAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyStyledAttributes(context, attrs)
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MostRecyH)

        // getLayoutDimension returns negative values for match_parent or wrap_content, which
        // onMeasure treats like no cap.
        maxHeight = a.getLayoutDimension(0, maxHeight)

        a.recycle()
    }

    // 设置了最大高度时限制测量高度
    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // For example, maxHeight 300 px with a parent offering EXACTLY 800 gives AT_MOST 300, so
        // the list is at most 300 px tall; the parent's spec is replaced rather than combined.
        val heightMeasureSpec = when {
            maxHeight > 0 -> {
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            }
            else -> heightSpec
        }

        super.onMeasure(widthSpec, heightMeasureSpec)
    }
}
