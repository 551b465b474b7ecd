package activity

import android.app.Dialog
import android.content.Context
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.screen.dialogs.ProgressDialog

object ProgressDialogHolder {
    /** The holder itself, for callers that reach it as ProgressDialogHolder.instance. */
    @JvmField
    val instance = this

    /**
     * One dialog is shared by all callers and keeps the context it was built with until
     * cancelled or obtained for another context.
     */
    private var progressDialog: ProgressDialog? = null

    /** The context the current dialog was built with. */
    private var dialogContext: Context? = null

    private fun cancelProgress() {
        progressDialog?.apply {
            cancel()
            // Cleared so the next obtain call builds a fresh dialog.
            progressDialog = null
            dialogContext = null
        }

    }

    private fun showProgressIfActive(context: Context) {
        if (context is BaseActivity<*> && !context.isFinishing) {
            progressDialog?.show()
        }
    }

    private fun cancelProgressDialog() {
        cancelProgress()
    }

    fun dismissDialogIfActive(windowContext: Context, dialog: Dialog?) {
        if (windowContext is BaseActivity<*> && !windowContext.isFinishing) {
            dialog?.dismiss()
        }
    }

    fun showDialogIfActive(windowContext: Context, dialog: Dialog?) {
        if (windowContext is BaseActivity<*> && !windowContext.isFinishing) {
            dialog?.show()
        }
    }

    /**
     * A null context only returns the existing dialog, which may be null. The dialog is shown only
     * for a BaseActivity that is not finishing.
     */
    fun obtainProgressDialog(context: Context?): Dialog? {
        context?.also {
            if (progressDialog == null || dialogContext !== it) {
                dialogContext?.let { old -> dismissDialogIfActive(old, progressDialog) }
                progressDialog = ProgressDialog(it, true)
                dialogContext = it
            }
            showProgressIfActive(it)
        }
        return progressDialog
    }

    fun cancelProgressSafely() {
        if (ThreadUtils.isMainThread()) {
            cancelProgress()
        } else {
            ThreadUtils.runOnMainThread {
                cancelProgressDialog()
            }
        }
    }
}
