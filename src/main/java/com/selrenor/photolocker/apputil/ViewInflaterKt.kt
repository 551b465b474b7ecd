/*
 * Inflates a layout with the receiving ViewGroup as parent and casts the result to the requested
 * view type.
 */
package com.selrenor.photolocker.apputil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

// 通过 layoutId 得到一个 View
inline fun <reified T : View> ViewGroup.inflateView(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): T {
    // With attachToRoot true, inflate returns the parent itself, so T must match the parent's
    // type.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot) as T
}
