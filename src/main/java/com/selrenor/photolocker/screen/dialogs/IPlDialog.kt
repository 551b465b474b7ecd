package com.selrenor.photolocker.screen.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import activity.ProgressDialogHolder
import cn.mhonor.ntwmrxb.R

/**
 * The progress dialog opened by showPicker and closed by resetPicker is held by
 * ProgressDialogHolder, not by this dialog.
 */
open class IPlDialog(val theWinCtx: Context) :
    Dialog(theWinCtx, R.style.FakerPickDialog) {

    fun resetPicker() {
        ProgressDialogHolder.cancelProgressSafely()
    }

    fun attachDialog(dialog: Dialog) {
        ProgressDialogHolder.showDialogIfActive(theWinCtx, dialog)
    }

    fun showPicker() {
        ProgressDialogHolder.obtainProgressDialog(theWinCtx)
    }

    // The framework marks Dialog.findViewById @Nullable; the dialogs use the views of their own
    // layouts directly, as with a platform type.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T
}
