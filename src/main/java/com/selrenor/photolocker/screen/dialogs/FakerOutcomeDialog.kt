/*
 * Shows a full-width result dialog at the bottom of the screen, with a message built from a
 * space-size string, and runs an optional callback when the user confirms. The init block builds
 * the view, and the confirm button's listener routes back to handleConfirm.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.mhonor.app.R
import com.selrenor.photolocker.apputil.highlightCleanPhone
import com.selrenor.photolocker.apputil.highlightSpaceText
import cn.mhonor.app.R.id as Id

class FakerOutcomeDialog(
    context: Context,
    spaceSize: String,
    fileClean: Boolean = false,
    private val onConfirm: (() -> Unit)?
) : IPlDialog(context) {
    private fun showOutcome(context: Context, spaceSize: String, fileClean: Boolean) {
        setContentView(R.layout.dialog_outcomefacker)
        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        // Both outside touches and back are disabled, so the confirm button is the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<ImageView>(Id.ivOutcome).setImageResource(R.mipmap.faker_error)

        // When fileClean is true, spaceSize is formatted with highlightSpaceText, and when it is
        // false, with highlightCleanPhone. The image is the same in both cases.
        if (fileClean) {
            findViewById<TextView>(Id.tvOutcome).text = highlightSpaceText(context, spaceSize)
        } else {
            findViewById<TextView>(Id.tvOutcome).text = highlightCleanPhone(context, spaceSize)
        }
        findViewById<TextView>(Id.tvConfirm).setOnClickListener(PhotoPrivacyClickListener(this))
    }


    init {
        showOutcome(context, spaceSize, fileClean)
    }

    companion object {
        @JvmStatic
        fun handleConfirm(dialog: FakerOutcomeDialog, view: View) {
            dialog.dismiss()
            dialog.onConfirm?.invoke()
        }
    }

}
