/*
 * Bottom dialog that asks the user to confirm processing a list of DocFakerBean files and then
 * reports the result. The first item's path decides recycle-bin mode, which hides the choice
 * block; otherwise a checkbox flips toRecycleBin. On confirm the dialog closes, a progress dialog
 * opens, a ProcessCallback is registered with FakeCallbackHub and ProcessDocsService is started.
 * When that callback receives its count, it clears the shared selections, unregisters itself,
 * closes the progress dialog and passes both flags and the count to itemListener.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import activity.PhotoScanCache
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.highlightJunkBase
import com.selrenor.photolocker.apputil.highlightJunkTotal
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photobean.DocFakerBean

/**
 * 底部弹窗：确认后处理所选文件，完成后回调 itemListener
 */
class DocFakerDialog(
    context: Context,
    val mediaMode: String,
    docFakerBeanList: List<DocFakerBean>,
    private val itemListener: (recycleBin: Boolean, deletedCount: Int, toRecycleBin: Boolean) -> Unit
) : IPlDialog(context) {

    /**
     * Defaults to true and is flipped by invokeCheckClick. In recycle-bin mode the checkbox is
     * hidden, so the value stays true there.
     */
    private var toRecycleBin = true

    init {
        initView(context, docFakerBeanList)
    }

    private fun initView(context: Context, docFakerBeanList: List<DocFakerBean>) {
        setContentView(R.layout.dialog_junkingit)

        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // 取消按钮
        val disMiss = findViewById<TextView>(R.id.tvDismiss)
        disMiss.setOnClickListener(SecondActionClickListener(this))

        // The list must not be empty. Only the first item's path is checked, by substring, so all
        // files are treated as inside or outside the recycle bin together.
        val currentPath = docFakerBeanList[0].currentPath
        val isRecycle = currentPath.contains("recyclerbin")
        // 在回收站中时隐藏该区块和勾选框
        if (isRecycle) {
            val dpPathTitle = findViewById<Group>(R.id.viewFatherFakcer)
            dpPathTitle.hideView()
            val imCheck = findViewById<View>(R.id.cbOfFaker)
            imCheck.hideView()
        }

        // 切换 toRecycleBin 并更新文案与勾选图标
        findViewById<View>(R.id.cbOfFaker).setOnClickListener(FirstActionClickListener(this))

        // 提示文案
        val tvMsg = findViewById<TextView>(R.id.tvMessage)
        tvMsg.text = highlightJunkBase(getContext())

        // 确认按钮
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(ContextFlagClickListener(this, context, isRecycle, docFakerBeanList))
    }
    /**
     * 注册回调并启动文件处理
     */
    private fun startProcessing(context: Context, recycleBin:Boolean,docFakerBeanList: List<DocFakerBean>, toRecycleBin: Boolean) {
        // The callback is registered before the service starts, so it is already listening when
        // the service reports its count.
        val callback=ProcessCallback(this, recycleBin,toRecycleBin)
        FakeCallbackHub.addCallback(callback)
        ProcessDocsService.startMoveToFlagService(context, mediaMode, toRecycleBin, recycleBin,docFakerBeanList)
    }

    class ProcessCallback(private val dialog: DocFakerDialog,
                          private val recycleBin: Boolean,
                          private val toRecycleBin: Boolean) :
        FakeCallbackHub.CountedCallback {
        override fun onStart(tag: String) {
        }
        override fun onProgress(tag: String, index: Int, total: Int) {
        }
        override fun onCounted(tag: String, deletedCount: Int) {
            // Counts with any other tag are ignored, and this callback stays registered.
            if (tag != ProcessDocsService.MOVE_TO_FLAG_EXTRA) return
            PhotoScanCache.clearSelections()
            // Unregistering here stops later counts from reaching this dialog.
            FakeCallbackHub.removeCallback(this)
            dialog.apply {
                 resetPicker()
                 dismiss()
            }
            // Execute the completion callback
            dialog.itemListener(
                recycleBin,
                deletedCount,
                toRecycleBin
            )
        }
    }


    companion object {
        @JvmStatic
        fun invokeCancelClick(dialog: DocFakerDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun invokeCheckClick(dialog: DocFakerDialog, view: View) = with(dialog) {
            // When checked, the dialog shows the fixed confirmation string and the check icon.
            // When unchecked, it shows the highlighted total text and the empty check icon.
            toRecycleBin = !toRecycleBin
            if (toRecycleBin) {
                findViewById<TextView>(R.id.tvSureToJunk).setText(R.string.sure_to_junk_name)
                findViewById<ImageView>(R.id.imCheck).setImageResource(R.mipmap.global_check)
            } else {
                findViewById<TextView>(R.id.tvSureToJunk).text = highlightJunkTotal(getContext())
                findViewById<ImageView>(R.id.imCheck).setImageResource(R.mipmap.global_checkno)
            }
        }

        @JvmStatic
        fun invokeConfirmClick(dialog: DocFakerDialog, context: Context, isRecycle: Boolean, docFakerBeanList: List<DocFakerBean>, view: View) = with(dialog) {
            // The confirm dialog closes before the progress dialog appears, and the current
            // toRecycleBin value is handed to startProcessing.
            dismiss()
            // 显示加载弹窗
            showPicker()
            // 启动文件处理
            startProcessing(context, isRecycle,docFakerBeanList, toRecycleBin)
        }
    }
}
