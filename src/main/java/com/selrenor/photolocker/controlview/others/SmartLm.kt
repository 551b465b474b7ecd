/*
 * A linear layout manager that swallows any Exception thrown while scrolling vertically or laying
 * out children.
 */
package com.selrenor.photolocker.controlview.others

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SmartLm(context: Context) : LinearLayoutManager(context) {

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,state:RecyclerView.State?): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            // A failed scroll reports 0 pixels consumed, as if the list could not move.
            0
        }
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler?,state:RecyclerView.State?): Unit {
        // A failed layout pass is ignored and nothing is logged.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }
}
