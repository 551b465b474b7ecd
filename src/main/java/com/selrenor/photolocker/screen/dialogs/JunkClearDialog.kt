/*
 * Asks the user to confirm clearing a list of DocFakerBean items, then hands them to
 * ProcessDocsService and reports back when it finishes. Confirming dismisses the dialog, shows the
 * picker, registers a counted callback with FakeCallbackHub and starts the move service. When the
 * service reports a count for MOVE_TO_FLAG_EXTRA, the callback unregisters itself, resets the
 * picker and passes the recycle flag, the total and the deletion flag to itemListener.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.mhonor.app.R
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photobean.DocFakerBean
import cn.mhonor.app.R.id as Id
import activity.PhotoScanCache

class JunkClearDialog(
    context: Context,
    val mediaMode: String,
    docFakerBeanList: List<DocFakerBean>,
    private val itemListener: (Boolean, Int, Boolean) -> Unit
) :
    IPlDialog(context) {
    /**
     * Starts true and is not reassigned in this class, so every run passes true to the service and
     * to itemListener.
     */
    private var originalDeletion = true
    private fun startProcessing(
        context: Context,
        isRecycle: Boolean,
        fakerBeanList: List<DocFakerBean>,
        originalDeletion: Boolean
    ) {
        // 后台处理文件
        val beanList = fakerBeanList
        // Declared before it is assigned so that the object below can refer to itself when it
        // removes its own registration.
        var countedCallback: FakeCallbackHub.CountedCallback? = null
        countedCallback = object : FakeCallbackHub.CountedCallback {
            override fun onStart(tag: String) {
            }

            override fun onProgress(tag: String, current: Int, total: Int) {
            }

            // Only the MOVE_TO_FLAG_EXTRA tag is handled. Counts for any other tag leave the
            // callback registered and the dialog as it is.
            override fun onCounted(tag: String, total: Int) {
                when (tag) {
                    ProcessDocsService.MOVE_TO_FLAG_EXTRA -> {
                        // 处理完成
                        ToastUtil.showToast(context.resources.getString(R.string.junk_itsuc))
                        PhotoScanCache.clearSelections()
                        FakeCallbackHub.removeCallback(countedCallback ?: return)
                        resetPicker()
                        dismiss()
                        itemListener(isRecycle, total, originalDeletion)
                    }
                }

            }

        }
        // Registered before the service starts, so that the service's completion count reaches
        // this callback.
        FakeCallbackHub.addCallback(countedCallback)
        ProcessDocsService.startMoveToFlagService(
            context,
            mediaMode,
            originalDeletion,
            isRecycle,
            beanList
        )
    }


    private fun setupView(context: Context, fakerBeanList: List<DocFakerBean>) {
        setContentView(R.layout.dialog_junkclear)
        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        findViewById<TextView>(Id.tvCancel).setOnClickListener(ScanResultClickListener(this))

        // Requires a non-empty list, because index 0 throws otherwise. The whole batch is treated
        // as recycle-bin items when the first item's path contains "recyclerbin".
        val isRecycle = fakerBeanList[0].currentPath.contains("recyclerbin")
        findViewById<TextView>(Id.tvConfirm).setOnClickListener(ScanResultTextClickListener(this, context, isRecycle, fakerBeanList))
    }

    init {
        setupView(context, docFakerBeanList)
    }

    companion object {
        @JvmStatic
        fun handleCancel(dialog: JunkClearDialog, v: View) = dialog.dismiss()

        @JvmStatic
        fun handleConfirm(dialog: JunkClearDialog, context: Context, isRecycle: Boolean, fakerBeanList: List<DocFakerBean>, v: View) {
            dialog.dismiss()
            dialog.showPicker()
            dialog.startProcessing(context, isRecycle, fakerBeanList, dialog.originalDeletion)
        }
    }
}
