/*
 * Declares makeConformClicked and windowChange, whose operation tag defaults to null.
 */
package com.selrenor.photolocker.photoschema.basicui

interface WidgetBasic {
    fun makeConformClicked()
    fun windowChange(value: String? = null /*操作标识*/)
}
