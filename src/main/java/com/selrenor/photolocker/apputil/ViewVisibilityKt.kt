/*
 * Shorthand View extensions that set visibility to GONE, INVISIBLE or VISIBLE.
 */
package com.selrenor.photolocker.apputil

import android.view.View

fun View.hideView() {
    visibility = View.GONE
}

fun View.holdInvisible() {
    visibility = View.INVISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}
