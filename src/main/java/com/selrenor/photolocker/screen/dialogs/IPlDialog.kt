/*
 * Dialog base with the FakerPickDialog style that shows, attaches or cancels a shared progress
 * dialog through ProgressDialogHolder, passing its construction context where needed.
 */
package com.selrenor.photolocker.screen.dialogs

import android.app.Dialog
import android.content.Context
import activity.ProgressDialogHolder
import cn.mhonor.ntwmrxb.R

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
}
