/*
 * A ConstraintLayout serving as its own IFakeUI view, created by inflate, that keeps found
 * children in a map by id.
 */
package com.selrenor.photolocker.photoschema.paints

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import cn.mhonor.ntwmrxb.R

import com.selrenor.photolocker.photoschema.basicui.IFakeUI

class DocListPaint : ConstraintLayout, IFakeUI {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getRealUI(): View = this

    companion object {
        /**
         * Does not attach to parent, so the caller must add the view; the cast fails unless the
         * paint_doclist root is this class.
         */
        fun inflate(parent: ViewGroup): DocListPaint = LayoutInflater.from(parent.context)
            .inflate(R.layout.paint_doclist, parent, false) as DocListPaint
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // Only non-null lookups are cached, so absent ids are searched each time; entries stay
        // until clearCache clears the map.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
