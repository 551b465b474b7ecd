/*
 * Shows a bottom sheet that lets the user choose where hidden items are restored: back to their
 * original folder, or to a public picture or video directory. The choice lives in checkedState,
 * where an empty string means the original location and any other value is the target directory.
 * Confirming dismisses the sheet, shows a progress dialog, and registers a callback with
 * FakeCallbackHub. It then starts ProcessDocsService with that choice. When the service reports a
 * result for the restore tag, the callback removes itself, closes the progress dialog, notifies
 * itemListener and shows a TipDialog summary.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.highlightCameraName
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photobean.DocFakerBean
import com.tencent.shadow.plugin.ConvertUtil
import activity.PhotoScanCache
import activity.ProgressDialogHolder
import java.io.File

class MaskFileDialog : IPlDialog {

    /**
     * Empty means the original-location option is selected. Otherwise it holds the directory path
     * sent to the restore service, and it picks the title shown in the summary.
     */
    private var checkedState: String = ""
    /**
     * Kept so updateCheckState and updateCountText can choose between the picture and video
     * directories without being passed the mode.
     */
    private var mediaMode: String = ""

    val showCheckBoxes: Boolean
    /**
     * Receives the index that the service reports through onIndexed.
     */
    val itemListener: (Int) -> Unit
    val confirmCallback: (() -> Unit)?

    constructor(
        context: Context,
        mediaMode: String,
        showCheckBoxes: Boolean = false,
        docFakerBeanList: List<DocFakerBean>,

        itemListener: (Int) -> Unit,
        confirmCallback: (() -> Unit)? = null
    ) : super(context) {
        this.showCheckBoxes = showCheckBoxes
        this.itemListener = itemListener

        this.confirmCallback = confirmCallback
        // Views are bound and listeners attached from the constructor, so the dialog is fully set
        // up before anyone shows it.
        setupViews(context, mediaMode, showCheckBoxes, docFakerBeanList)
    }

    /**
     * Builds the two options from the bean list. When no usable original path exists, the original
     * option is hidden and the destination option is preselected through updateCheckState.
     * Otherwise checkedState stays empty, so the original location is the default.
     */
    private fun setupViews(context: Context, mode: String, showPathOption: Boolean, beans: List<DocFakerBean>) {
        setContentView(R.layout.dialog_docnosee)
        mediaMode = mode

        // Full width and content height, anchored to the bottom so it behaves like a sheet.
        window!!.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        findViewById<TextView>(R.id.tvCancel).setOnClickListener(KnitTopicCloseClickListener(this))
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(KnitDialogTextClickListener(this, context, mode, showPathOption, beans))

        if (beans.size == 1) {
            val single = beans[0]
            val bps = single
            // Without a usable original path only the destination directory option is offered
            if (TextUtils.isEmpty(bps.originalPath) || bps.originalPath.contains(ConvertUtil.convert("com.tencent.shadow.plugin"), false)
                || bps.originalPath.contains(".pholocker", false)) {
                // Hiding the original option alone would leave checkedState empty and send the
                // items to an unusable original path. updateCheckState makes the destination the
                // active choice.
                findViewById<Group>(R.id.viewFatherFakcer).hideView()
                findViewById<View>(R.id.viewReplace).hideView()
                updateCheckState(beans)
            } else {
                // Shows the folder the item came from, e.g. "/storage/emulated/0/DCIM/a.jpg" gives
                // "/storage/emulated/0/DCIM".
                findViewById<TextView>(R.id.tvVirginDocDest).text = File(single.originalPath).parent
            }

            // StoragePaths.matchesItemAt(0, mode) selects the picture directory; any other mode
            // gets the public video directory.
            if (StoragePaths.matchesItemAt(0, mode)) {
                findViewById<TextView>(R.id.tvDestPath).text = StoragePaths.getPicDir()
            } else {
                findViewById<TextView>(R.id.tvDestPath).text = StoragePaths.getPublicVideoDir()
            }
            // May replace the destination text set just above, but only when every item sits on
            // the other SD card.
            updateCountText(beans)
        } else {
            // With several items, the original option is kept if at least one has a non-empty
            // original path. No single parent folder is shown for them.
            val firstWithOriginal = beans.firstOrNull { !it.originalPath.isNullOrEmpty() }
            if (firstWithOriginal == null) {
                findViewById<Group>(R.id.viewFatherFakcer).hideView()
                findViewById<View>(R.id.viewReplace).hideView()
                updateCheckState(beans)
            } else {
                findViewById<TextView>(R.id.tvVirginDocDest).hideView()
            }

            if (StoragePaths.matchesItemAt(0, mode)) {
                findViewById<TextView>(R.id.tvDestPath).text = StoragePaths.getPicDir()
            } else {
                findViewById<TextView>(R.id.tvDestPath).text = StoragePaths.getPublicVideoDir()
            }
            updateCountText(beans)
        }

        findViewById<View>(R.id.viewDestOption).setOnClickListener(KnitDialogListClickListener(this, beans))
        findViewById<View>(R.id.viewReplace).setOnClickListener(KnitTopicActionClickListener(this))
        Logger.debug("MaskFileDialog", checkedState)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The order here matters. The sheet closes first, and the progress dialog stays up until
     * onIndexed cancels it.
     */
    private fun onStartClick(
        context: Context,
        mode: String,
        showPathOption: Boolean,
        beans: List<DocFakerBean>,
        view: View
    ) {
        dismiss()
        ProgressDialogHolder.obtainProgressDialog(context)
        Logger.debug("MaskFileDialog", checkedState)
        startProcessing(context, mode, showPathOption, beans)
    }

    private fun onCheckClick(beans: List<DocFakerBean>, view: View) {
        updateCheckState(beans)
    }

    private fun onResetClick(view: View) {
        resetCheckState()
    }

    /**
     * The callback is added before the service starts, so a result reported right away still finds
     * a listener.
     */
    private fun startProcessing(
        context: Context,
        mode: String,
        showPathOption: Boolean,
        beans: List<DocFakerBean>
    ) {
        FakeCallbackHub
            .addCallback(object : FakeCallbackHub.IndexedCallback {
                override fun onStart(tag: String) = Unit

                override fun onProgress(tag: String, progress: Int, total: Int) = Unit

                override fun onIndexed(tag: String, index: Int) {
                    // Results for other tags are ignored. The first matching result removes this
                    // callback, so it handles one restore only.
                    if (tag != ProcessDocsService.RESEE_DOC_EXTRA) return
                    PhotoScanCache.clearSelections()
                    FakeCallbackHub.removeCallback(this)
                    ProgressDialogHolder.cancelProgressSafely()
                    // The same index goes to itemListener and becomes the count shown in the
                    // summary dialog.
                    itemListener(index)
                    showConfirmDialog(index) {
                        confirmCallback?.invoke()
                    }
                }
            })
        Logger.debug("MaskFileDialog", "startServices$checkedState")
        // checkedState tells the service whether to restore to the original location (empty) or to
        // the directory it holds.
        ProcessDocsService.startRestoreService(context, mode, showPathOption, checkedState, beans)
    }

    /**
     * Selects the destination option and sets checkedState to the picture or video directory. The
     * check icons are flipped to match.
     */
    private fun updateCheckState(beans: List<DocFakerBean>) {
        checkedState = if (StoragePaths.matchesItemAt(0, mediaMode)) {
            StoragePaths.getPicDir()
        } else {
            StoragePaths.getPublicVideoDir()
        }
        updateCountText(beans)
        findViewById<ImageView>(R.id.ivOriginalCheck).setImageResource(R.mipmap.global_checkno)
        findViewById<ImageView>(R.id.ivDestCheck).setImageResource(R.mipmap.global_check)
    }

    /**
     * Selects the original-location option by clearing checkedState.
     */
    private fun resetCheckState() {
        checkedState = ""
        findViewById<ImageView>(R.id.ivOriginalCheck).setImageResource(R.mipmap.global_check)
        findViewById<ImageView>(R.id.ivDestCheck).setImageResource(R.mipmap.global_checkno)
    }

    /**
     * Rewrites the destination text to the SD-card location only when all items' current paths are
     * on the other SD card. An empty list also passes, since 0 equals 0.
     */
    private fun updateCountText(beans: List<DocFakerBean>) {
        val sdBeans = beans.filter { StoragePaths.isOnOtherSd(File(it.currentPath)) }
        if (sdBeans.size == beans.size) {
            if (StoragePaths.matchesItemAt(0, mediaMode)) {
                findViewById<TextView>(R.id.tvDestPath).text =
                    StoragePaths.resolveSdDestination(context, StoragePaths.getPicDir())
            } else {
                findViewById<TextView>(R.id.tvDestPath).text =
                    StoragePaths.resolveSdDestination(context, StoragePaths.getPublicVideoDir())
            }
        }
    }

    /**
     * The summary names the option that was chosen: the original title when checkedState is empty,
     * otherwise the destination title. dialog is declared first so the button lambda can dismiss
     * it.
     */
    fun showConfirmDialog(count: Int, confirmCallback: () -> Unit) {
        var dialog: TipDialog? = null
        dialog = TipDialog.DialogBuilder(context)
            .setDetailSpan(highlightCameraName(context, count, if (TextUtils.isEmpty(checkedState)) findViewById<TextView>(R.id.tvOriginalTitle).text.toString() else findViewById<TextView>(R.id.tvDestTitle).text.toString()  ))
            .setLogo(ContextCompat.getDrawable(context, R.mipmap.faker_done))
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(context.getString(R.string.faker_real_ok)) { d, _ ->
                dialog?.dismiss()
                confirmCallback.invoke()
            }
            .build()
        attachDialog(dialog)
        dialog.setWindowGravity(Gravity.BOTTOM)
        dialog.setupWindow()
    }

    /**
     * Static entry points that forward clicks to the private handlers, given the dialog instance.
     */
    companion object {
        @JvmStatic
        fun onCancelClickBridge(dialog: MaskFileDialog, view: View) = dialog.onCancelClick(view)

        @JvmStatic
        fun onStartClickBridge(dialog: MaskFileDialog, context: Context, mode: String, showPathOption: Boolean, beans: List<DocFakerBean>, view: View) =
            dialog.onStartClick(context, mode, showPathOption, beans, view)

        @JvmStatic
        fun onCheckClickBridge(dialog: MaskFileDialog, beans: List<DocFakerBean>, view: View) = dialog.onCheckClick(beans, view)

        @JvmStatic
        fun onResetClickBridge(dialog: MaskFileDialog, view: View) = dialog.onResetClick(view)
    }
}
