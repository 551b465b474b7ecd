/*
 * Shows a bottom dialog that reports the outcome of a file operation and cannot be cancelled. The
 * icon and message are chosen by priority: a fatal error first, then an error, then success. A
 * success message without a name uses getDestroyDoneText; with a name it uses a formatted string
 * whose count, name and success keyword are colored. The OK button dismisses the dialog and then
 * runs the callback given to the constructor.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.getDestroyDoneText
import com.selrenor.photolocker.apputil.highlightDocHandleError
import com.selrenor.photolocker.apputil.highlightDontMakeWorkGone

class OutcomeDialog : IPlDialog {

    /**
     * Runs only from the OK button, after the dialog is dismissed.
     */
    private val confirmCallback: () -> Unit

    constructor(
        context: Context,
        mediaMode: String,
        docName: String?,
        flag: Boolean = false,
        hasError: Boolean = false,
        hasFatalError: Boolean = false,
        docCount: Int,
        totalCount: Int = 0,
        clickItemListener: () -> Unit
    ) : super(context) {
        confirmCallback = clickItemListener
        // The argument order differs from the constructor: docCount comes before flag here.
        showOutcome(context, mediaMode, docName, docCount, flag, hasError, totalCount, hasFatalError)
    }

    private fun showOutcome(
        context: Context,
        mediaMode: String,
        docName: String?,
        docCount: Int,
        flag: Boolean,
        hasError: Boolean,
        totalCount: Int,
        hasFatalError: Boolean
    ) {
        setContentView(R.layout.dialog_outcomefacker)
        window!!.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            setGravity(Gravity.BOTTOM)
        }
        // With both cancel paths off, the OK button is the only way for the user to close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        try {
            // Fatal and plain errors share one icon; only the message text differs between them.
            if (hasFatalError) {
                findViewById<ImageView>(R.id.ivOutcome).setImageResource(R.mipmap.faker_error)
            } else {
                if (hasError) {
                    findViewById<ImageView>(R.id.ivOutcome).setImageResource(R.mipmap.faker_error)
                } else {
                    findViewById<ImageView>(R.id.ivOutcome).setImageResource(R.mipmap.faker_done)
                }
            }
            if (hasFatalError) {
                // The second count is the number not processed: totalCount 10 and docCount 7 pass
                // 3.
                findViewById<TextView>(R.id.tvOutcome).text = highlightDontMakeWorkGone(context, docCount, totalCount - docCount)
            } else {
                if (hasError) {
                    findViewById<TextView>(R.id.tvOutcome).text = highlightDocHandleError(context, docCount, totalCount - docCount)
                } else {
                    findViewById<TextView>(R.id.tvOutcome).text = if (docName.isNullOrEmpty()) getDestroyDoneText(context, docCount, flag) else {
                        // Highlight the count, the name and the success keyword in the message
                        val text = context.resources.getString(R.string.doc_realy_transed, docCount.toString(), docName!!)
                        val mist = context.getString(R.string.the_key_suc)
                        // Each span covers the first occurrence of its substring. For example,
                        // docCount 12 colors the two characters where "12" first appears in the
                        // formatted text.
                        val first = text.indexOf(docCount.toString(), 0, false)
                        val range = text.indexOf(docName, 0, false)
                        val wrapperParams = text.indexOf(mist, 0, false)
                        val params = SpannableString(text)
                        // INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of
                        // the span but not at its end.
                        params.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), first, first + docCount.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        params.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), range, range + docName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        params.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), wrapperParams, wrapperParams + mist.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        params
                    }
                }
            }
        } catch (e: Exception) {

        }
        // The OK listener ends up in onCloseClick through the companion bridge.
        findViewById<TextView>(R.id.tvOutcomeOk).setOnClickListener(AppLockClickListener(this))
    }

    /**
     * Dismisses before running the callback, so the callback never acts while this dialog is still
     * showing.
     */
    private fun onCloseClick(view: View) {
        dismiss()
        confirmCallback.invoke()
    }

    /**
     * Static entry point that forwards an OK click to the private handler of the given dialog.
     */
    companion object {
        @JvmStatic
        fun onDismissClickBridge(dialog: OutcomeDialog, view: View) = dialog.onCloseClick(view)
    }
}
