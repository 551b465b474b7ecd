/*
 * Binds four click actions on a widget view to work on the selected media. Each action looks up
 * the DocFakerBean records whose current path matches a selected PlMediaBean, shows a toast and
 * stops when none match, then opens a dialog or shares one copied file. The sharing path crosses
 * threads: prepareHide runs on the click thread, buildFileList copies on a worker, and shareFiles
 * returns to the main thread. All listeners share the caller's mediaInoList by reference and read
 * it at click time, and one ProgressDialog is created per bind and reused by every hide click.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import activity.ProgressDialogHolder
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.DoubleClickGuard
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ShareHelper
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.components4.activities.FstSeeActivity
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.screen.dialogs.DocFakerDialog
import com.selrenor.photolocker.screen.dialogs.FakerOutcomeDialog
import com.selrenor.photolocker.screen.dialogs.MaskFileDialog
import com.selrenor.photolocker.screen.dialogs.OutcomeDialog
import com.selrenor.photolocker.screen.dialogs.ProgressDialog
import com.selrenor.photolocker.screen.dialogs.ToOtherDialog
import com.tencent.shadow.core.runtime.ShadowActivity
import cn.mhonor.ntwmrxb.R
import java.io.File

object WidgetBaseActions {
    /**
     * Log tag, used only when showJunkDialog logs the reported total.
     */
    const val TAG = "WidgetBasePresenter"

    /**
     * Guards against double taps and, when basic is a ShadowActivity, shows an interstitial before
     * the lookup. MaskFileDialog's first callback calls windowChange with MOVE_TO_SEE_FLAG and its
     * trailing callback calls makeConformClicked.
     */
    private fun showMoveToSeeDialog(
        basic: WidgetBasic,
        isSeeMode: Boolean,
        mediaInoList: List<PlMediaBean>,
        view: View,
        mainUrl: String,
        daoSession: DocFakerBeanDao,
        clickedView: View
    ) {
        if (DoubleClickGuard.isDoubleClick()) return
        if (basic is ShadowActivity) AdManager.getInstance().showInterstitialAd(basic, "")
        // Each selected path can match zero or more records, and empty results are dropped before
        // flattening. Two paths with one match each give two records, a path with no match adds
        // nothing, and a path selected twice adds its records twice.
        val fileList = mediaInoList.map {
            daoSession.queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(it.path))
                .list()
        }.filter { !it.isNullOrEmpty() }.flatten()
        if (warnIfEmpty(fileList, view)) return
        MaskFileDialog(view.context, mainUrl, false, fileList, {
            basic.windowChange(MOVE_TO_SEE_FLAG)
        }) {
            basic.makeConformClicked()
        }.show()
    }

    private fun showShareDialog(
        basic: WidgetBasic,
        isSeeMode: Boolean,
        mediaInoList: List<PlMediaBean>,
        view: View,
        mainUrl: String,
        daoSession: DocFakerBeanDao,
        clickedView: View
    ) {
        // The share action uses the same guard, ad and lookup; it differs only in the dialog and
        // its callback.
        if (DoubleClickGuard.isDoubleClick()) return
        if (basic is ShadowActivity) AdManager.getInstance().showInterstitialAd(basic, "")
        val fileList = mediaInoList.map {
            daoSession.queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(it.path))
                .list()
        }.filter { !it.isNullOrEmpty() }.flatten()
        if (warnIfEmpty(fileList, view)) return
        ToOtherDialog(view.context, mainUrl, fileList, {
            basic.windowChange(null)
            // After the dialog's callback resets the window, the next interstitial is loaded.
            if (basic is ShadowActivity) AdManager.getInstance().loadInterstitialAd(basic, "")
        }).show()
    }

    private fun showJunkDialog(
        basic: WidgetBasic,
        isSeeMode: Boolean,
        mediaInoList: List<PlMediaBean>,
        view: View,
        mainUrl: String,
        daoSession: DocFakerBeanDao,
        mContext: Context,
        clickedView: View
    ) {
        // The junk action follows the same guard, ad and lookup, and reports its outcome through
        // showConfirmDialog.
        if (DoubleClickGuard.isDoubleClick()) return
        if (basic is ShadowActivity) AdManager.getInstance().showInterstitialAd(basic, "")
        val fileList = mediaInoList.map {
            daoSession.queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(it.path))
                .list()
        }.filter { !it.isNullOrEmpty() }.flatten()
        if (warnIfEmpty(fileList, view)) return
        DocFakerDialog(view.context, mainUrl, fileList) { _, count, toRecycleBin ->
            ToastUtil.showToast(mContext?.resources?.getString(R.string.suc_junk))
            // Moves to the recycle bin are not counted as deletions, so the full list size is reported
            val total = if (toRecycleBin) fileList.size else count
            Logger.debug(TAG, total)
            // Example: with 5 records and toRecycleBin true, total is 5 whatever count is; with
            // toRecycleBin false and count 3, total is 3.
            showConfirmDialog(mContext, mainUrl, toRecycleBin, total) {
                basic.windowChange()
            }
        }.show()
    }

    /**
     * Hide-and-share allows exactly one matching record. The size check counts records, not
     * selections, so one selected path that matches two records is also rejected, with a toast and
     * before any progress dialog appears.
     */
    private fun prepareHide(
        mContext: Context,
        mediaInoList: MutableList<PlMediaBean>,
        view: View,
        progressDialog: ProgressDialog,
        isSeeMode: Boolean,
        daoSession: DocFakerBeanDao,
        basic: WidgetBasic,
        mainUrl: String,
        clickedView: View
    ) {
        if (DoubleClickGuard.isDoubleClick()) return
        val fileList = mediaInoList.map {
            daoSession.queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(it.path))
                .list()
        }.filter { !it.isNullOrEmpty() }.flatten()
        if (warnIfEmpty(fileList, view)) return
        if (fileList.size > 1) {
            ToastUtil.showToast(mContext?.resources?.getString(R.string.you_can_no_a_more))
            return
        }
        // The dialog opens before the space check. On the overflow path the outcome dialog's
        // callback closes it; otherwise shareFiles, or buildFileList when no copy succeeds, closes it.
        ProgressDialogHolder.instance.showDialogIfActive(mContext, progressDialog)
        val noMediaDir = StoragePaths.getNoMediaDir()
        val noMediaFolder = File(noMediaDir)
        // The directory is created before its free space is queried, so the size lookup runs on a
        // path that exists.
        if (!noMediaFolder.exists()) noMediaFolder.mkdirs()
        val availableBytes = SdTool.getAvailableSizeByPath(noMediaDir)
        // Only the first record's file is measured, which is the only one after the size check
        // above. File.length gives 0 for a missing file, so such a file passes the space check.
        val totalSize = File(fileList.first().currentPath).length()
        // The shortfall is formatted on every path but shown only on overflow. For example, a 10
        // MB file with 4 MB free gives formatFileSize of 6 MB, and a null result becomes "0".
        val overflow = (StoragePaths.formatFileSize(totalSize - availableBytes) ?: 0).toString()
        // Not enough free space: tell the user how much is missing
        if (totalSize > availableBytes) {
            FakerOutcomeDialog(mContext, overflow, true) {
                ProgressDialogHolder.instance.dismissDialogIfActive(mContext, progressDialog)
            }.show()
        } else {
            // The copy runs off the click thread, and buildFileList posts its UI work back.
            ThreadUtils.execute {
                buildFileList(
                    fileList, view, progressDialog, isSeeMode, mediaInoList, basic, mContext, mainUrl
                )
            }
        }
    }

    /**
     * Copies each record into the no-media directory under its file name and suffix. A null from
     * copyToDir skips that record and the loop continues.
     */
    private fun buildFileList(
        fileList: List<DocFakerBean>,
        view: View,
        progressDialog: ProgressDialog,
        isSeeMode: Boolean,
        mediaInoList: MutableList<PlMediaBean>,
        basic: WidgetBasic,
        mContext: Context?,
        mainUrl: String
    ) {
        val result = arrayListOf<File>()
        fileList.forEach {
            val file = FileUtil.copyToDir(
                it.currentPath,
                StoragePaths.getNoMediaDir(),
                it.fileName,
                it.suffix
            ) ?: return@forEach
            result.add(file)
        }
        // When every copy fails, the progress dialog is closed here and the same toast as an empty
        // selection is shown.
        if (result.isEmpty()) {
            ThreadUtils.runOnMainThread {
                progressDialog.dismiss()
                ToastUtil.showToast(view.context.resources.getString(R.string.faker_pick_one_at))
            }
            return
        }
        // Only the copied files are shared, not the originals.
        ThreadUtils.runOnMainThread { shareFiles(progressDialog, isSeeMode, mediaInoList, basic, mContext, mainUrl, result) }
    }

    private fun shareFiles(
        progressDialog: ProgressDialog,
        isSeeMode: Boolean,
        mediaInoList: MutableList<PlMediaBean>,
        basic: WidgetBasic,
        mContext: Context?,
        mainUrl: String,
        fileList: List<File>
    ) {
        progressDialog.dismiss()
        // Outside see mode the shared selection list is cleared. Because every listener holds this
        // same list, later clicks find no records until the caller refills it.
        if (!isSeeMode) {
            mediaInoList.clear()
            basic.windowChange(SHARE_FLAG)
        }
        ShareHelper.shareFiles(mContext, mainUrl, fileList, mContext!!.resources.getString(R.string.faker_sharing))
    }

    /**
     * Shows the pick-one toast and returns true when nothing matched, so callers can return at
     * once.
     */
    private fun warnIfEmpty(fileList: List<DocFakerBean>, view: View): Boolean {
        if (fileList.isEmpty()) {
            ToastUtil.showToast(view.context.resources.getString(R.string.faker_pick_one_at))
            return true
        }
        return false
    }

    private fun showConfirmDialog(
        mContext: Context,
        mainUrl: String,
        toRecycleBin: Boolean,
        total: Int,
        callback: (() -> Unit)? = null
    ) {
        // Apart from the recycle flag and total, the dialog gets fixed arguments, and a null
        // callback leaves its lambda doing nothing.
        OutcomeDialog(mContext, mainUrl, "", toRecycleBin, false, false, total, 0) {
            callback?.invoke()
        }.show()
    }

    /**
     * The only public entry point. It returns without binding anything when the context is null or
     * the list is empty at bind time, so a list filled later gets no listeners unless this is
     * called again.
     */
    fun bindClickListeners(
        mContext: Context?,
        mainUrl: String,
        basic: WidgetBasic,
        widgetBaseView: View,
        mediaInoList: MutableList<PlMediaBean>,
        daoSession: DocFakerBeanDao
    ) {
        mContext ?: return
        val progressDialog = ProgressDialog(mContext, false)
        // See mode is decided once, here, from the type of basic; shareFiles then uses it to
        // decide whether to clear the selection.
        val isSeeMode = basic is FstSeeActivity
        if (mediaInoList.isEmpty()) return
        val info = mediaInoList[0]
        widgetBaseView.findViewById<LinearLayout>(R.id.q8).setOnClickListener {
            prepareHide(
                mContext, mediaInoList, widgetBaseView, progressDialog, isSeeMode, daoSession, basic, mainUrl, it
            )
        }
        widgetBaseView.findViewById<LinearLayout>(R.id.V3).setOnClickListener {
            showMoveToSeeDialog(basic, isSeeMode, mediaInoList, widgetBaseView, mainUrl, daoSession, it)
        }
        widgetBaseView.findViewById<LinearLayout>(R.id.U3).setOnClickListener {
            showShareDialog(basic, isSeeMode, mediaInoList, widgetBaseView, mainUrl, daoSession, it)
        }
        widgetBaseView.findViewById<LinearLayout>(R.id.S3).setOnClickListener {
            showJunkDialog(basic, isSeeMode, mediaInoList, widgetBaseView, mainUrl, daoSession, mContext, it)
        }
    }

    /**
     * Passed to windowChange after the move and share paths. Elsewhere, showShareDialog passes
     * null and showJunkDialog passes no argument.
     */
    const val MOVE_TO_SEE_FLAG = "move_tosee_flag"
    const val SHARE_FLAG = "flag_of_share"
}
