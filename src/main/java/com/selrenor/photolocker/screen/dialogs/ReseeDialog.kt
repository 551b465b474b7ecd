/*
 * A bottom-anchored confirmation dialog that, once confirmed, runs a document restore through
 * ProcessDocsService and reports the outcome. startProcessing registers a ReseeListener with
 * FakeCallbackHub before starting the service. When the hub reports the matching tag, the listener
 * unregisters itself, closes the shared progress dialog, passes the reported index to itemListener
 * and shows a TipDialog whose button calls onDone. The companion handlers carry the cancel and
 * confirm actions, and handleProceed dismisses this dialog and opens the progress dialog before
 * processing starts.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.highlightNewBornDocDone
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photobean.DocFakerBean
import activity.PhotoScanCache
import activity.ProgressDialogHolder
import kotlin.jvm.internal.Ref

/** 底部确认弹窗：确认后交给 ProcessDocsService 处理，处理完成后弹出结果提示 */
class ReseeDialog(
    context:  Context,
    mediaMode:   String,
    val fakerMode:   Boolean  = false,
    docFakerBeanList: List<DocFakerBean>,
    val itemListener: (Int) -> Unit,
    val onDone: (() -> Unit)? = null
) : IPlDialog(context) {

    // 传给 ProcessDocsService 的附加参数
    private var processTag: String = ""
    init { setupViews(context, mediaMode, fakerMode,docFakerBeanList) }

    private fun startProcessing(context: Context,mediaMode: String,
                                fakerMode:    Boolean,docFakerBeanList:List<DocFakerBean>){
        // The holder lets the listener reach itself for removal: it is created empty, handed to
        // the listener, then filled with that same listener. The callback is registered before the
        // service starts so it is already listening when the service reports.
        val succeedDialog = Ref.ObjectRef<FakeCallbackHub.IndexedCallback>()
        val callback = ReseeListener(context, succeedDialog, this)
        succeedDialog.element = callback
        FakeCallbackHub.addCallback(callback)
        ProcessDocsService.startRestoreService(context, mediaMode, fakerMode,this.processTag,docFakerBeanList)
    }

    class ReseeListener(
        private val context: Context,
        private val succeedDialog: Ref.ObjectRef<FakeCallbackHub.IndexedCallback>,
        private val reseeDialog: ReseeDialog
    ) : FakeCallbackHub.IndexedCallback {
        override fun onStart(tag: String) {}

        override fun onIndexed(tag: String, index: Int) {
            // Events with any other tag are ignored. If the holder is still empty, the handler
            // stops after the toast and clearing the selections, so the progress dialog stays up
            // and neither itemListener nor the success dialog runs.
            if (tag == ProcessDocsService.RESEE_DOC_EXTRA) {
                ToastUtil.showToast(context.resources.getString(R.string.suc_make_native_vis))
                PhotoScanCache.instance.clearSelections()
                val succeedDialog1 = succeedDialog.element?:return
                FakeCallbackHub.removeCallback(succeedDialog1)
                ProgressDialogHolder.instance.cancelProgressSafely()
                // The same index goes to itemListener and to the success dialog's message; onDone
                // runs only when the user presses that dialog's button.
                reseeDialog.itemListener(index)
reseeDialog.showSucceedDialog(index,callback = {
    reseeDialog.onDone?.invoke()
})
            }
        }

        override fun onProgress(tag: String, done: Int, total: Int) {}

    }

    private fun setupViews(context: Context, mediaMode: String,fakerMode: Boolean,docFakerBeanList: List<DocFakerBean>) {
        setContentView(R.layout.dialog_resee)
        // Stretches the window to full width with content height and pins it to the bottom; the
        // window is assumed non-null here.
        val attributes = window!!.attributes
        attributes.width      = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height     = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes
        window!!.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        findViewById<View>(R.id.widgetReseeCancel).setOnClickListener(CleanupClickListener(this))
        findViewById<View>(R.id.widgetReseeConfirm).setOnClickListener(CleanupTextClickListener(this,context,mediaMode,fakerMode,docFakerBeanList))
    }
    fun showSucceedDialog(position: Int,callback: () -> Unit) {
        val drawableWidth = DensityUtil.dpToPx(context, 55f)
        val logoParams = (LinearLayout.LayoutParams(drawableWidth,drawableWidth)).also {
            it.topMargin = DensityUtil.dpToPx(context, 24f)
            it.bottomMargin = DensityUtil.dpToPx(context, 19f)
        }
        // The variable is filled only after build, so the button handler reads it at click time to
        // dismiss the dialog it belongs to, then runs the callback.
        var succeedDialog: TipDialog? = null
        TipDialog.DialogBuilder(context)
            .setDetailSpan(highlightNewBornDocDone(context, position))
            .setLogo(ContextCompat.getDrawable(context, R.mipmap.faker_done))
            .setLogoLayoutParams(logoParams)
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(context.getString(R.string.faker_ended)) { _, _ ->

                succeedDialog?.dismiss()
                callback.invoke()
            }
            .build().also {
                // 将弹窗交给基类管理
                attachDialog(it)
                succeedDialog = it
            }
    }
    companion object{
        @JvmStatic
        fun handleCancel(reseeDialog: ReseeDialog, v: View) = reseeDialog.dismiss()
        @JvmStatic
        fun handleProceed(reseeDialog: ReseeDialog, context: Context, mediaMode: String,
                          fakerMode:    Boolean, docFakerBeanList:List<DocFakerBean>, v: View) {
            reseeDialog.dismiss()
            ProgressDialogHolder.instance.obtainProgressDialog(context)
            reseeDialog.startProcessing(context, mediaMode, fakerMode,docFakerBeanList)

        }
    }

}
