/*
 * Presenter behind a folder list screen. It opens the move confirmation, the rename dialog, the
 * photo and video choosers and the sort popup, and once their callbacks fire it sends results back
 * to the attached view through getRootWidget. The move and rename flows both end in updateDocView,
 * which hands the changed DocsBean to the view's onDocSelected. The dialog fields are kept so that
 * a second tap while one is showing is ignored. The toolbar is the anchor that the sort popup
 * toggles against.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Context
import android.view.View
import android.widget.Toast
import cn.mhonor.ntwmrxb.R
import activity.ProgressDialogHolder
import com.selrenor.photolocker.apputil.AppContextHolder
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.highlightFolderName
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.beginWithDest
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import com.selrenor.photolocker.screen.dialogs.DocChooseDialog
import com.selrenor.photolocker.screen.dialogs.DocMaderDialog
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import contract.AllDocsContract
import androidx.appcompat.widget.PopupMenu
import java.io.File

/**
 * mediaMode is the mode used by the photo picker, the video picker and the space check. Methods
 * that take their own mediaMode parameter use that value instead, because the parameter shadows
 * this property.
 */
class AllDocsPresenter(val mediaMode: String, var toolbar: View) :
    BasePresenter<AllDocsContract.AllDocsView>(), AllDocsContract {

    /**
     * Kept so that showDocDialog can detect a rename dialog that is still visible, and so its
     * callbacks can dismiss it. It stays null until the first call.
     */
    var docDialog: DocMaderDialog? = null
    /**
     * Plays the same role for the move confirmation. Its cancel listener dereferences it with !!,
     * so it must be assigned before the dialog is shown.
     */
    var identifyDialog: IdentifyDialog? = null


    /**
     * Forwards the flag and the bean to the attached view, and does nothing when no view is
     * attached.
     */
    private fun updateDocView(mediaMode: String, fromPic: Boolean, docsBean: DocsBean) {
        getRootWidget()?.onDocSelected(fromPic, docsBean)
    }

    /**
     * Returns true when the source file is too large for the target mode's storage. In that case
     * it also closes any progress dialog and shows a toast, so callers only need to return. Free
     * space is measured on the parent of the mode's directory. Example: with 1000 MB available the
     * limit is 880 MB, so a 900 MB file returns true and a 500 MB file returns false. A missing
     * file has length 0 and passes.
     */
    private fun hasEnoughSpace(originalPath: String, target: String): Boolean {
        val imageLength = File(originalPath).length().toFloat()
        val rootPath = File(StoragePaths.getDirForMode(target)).parent
        val availableSize = SdTool.getAvailableSizeByPath(rootPath)
        //突破88%的手机容量
        if (imageLength > availableSize * 0.88f) {
            ProgressDialogHolder.cancelProgressSafely()
            ToastUtil.showToast(getContext()?.getString(R.string.can_use_wrok_phone))
            return true
        }
        return false
    }

    /**
     * 移入回收站
     */
    fun showMoveDialog(model: DocsBean, mediaMode: String, selfPop: PopupMenu) {
        // Ignores the request while the previous confirmation is still visible, so repeated taps
        // do not stack dialogs.
        if (identifyDialog?.isShowing == true) {
            return
        }

        // getContext() is dereferenced with !! throughout this builder, so this method must only
        // run while a context is available.
        identifyDialog = IdentifyDialog.DgBuild(getContext())
            .setTitle(getContext()!!.getString(R.string.doclist_moving))
            .setDetailSpanned(highlightFolderName(getContext()!!, model.folderName))
            .setCancelText(getContext()!!.getString(R.string.faker_big_can))
            .setOkText(getContext()!!.getString(R.string.faker_con))
            .setCancelListener { _, _ ->
                identifyDialog!!.dismiss()
            }
            .setOkListener { _, _ ->

                getRootWidget()?.fixContext()?.let { it1 ->
                    val finishMakeRec = {
                        selfPop.dismiss()
                        FileUtil.deleteFile(File(model.folderPath))
                        FileUtil.deleteDir(File(model.folderPath))
                        updateDocView(mediaMode, true, model)
                        ToastUtil.showToast(it1.resources.getString(R.string.doclist_past_junked))
                    }
                    // finishMakeRec is only passed to makeFileRec. Dismissing the popup, deleting
                    // the folder path as a file and as a directory, refreshing the view and the
                    // toast all wait on that callback. Nothing happens if the view has no context.
                    ImgGenerateHandler.makeFileRec(it1, model.folderPath, finishMakeRec)
                }
            }
            .build()
        identifyDialog!!.show()
    }

    /**
     * Returns the attached view only when it is a BaseActivity, otherwise null. The picker methods
     * use null to skip starting a transfer or showing their dialog.
     */
    fun getBaseActivity(): Context? {
        val widget = getRootWidget()
        if (widget is BaseActivity<*>) {
            return widget
        } else {
            return null
        }
    }

    fun showPhotoPicker() {
        val thePath = ImgGenerateHandler.thePathOfPhoto
        //空间不够，不处理
        if (hasEnoughSpace(thePath, mediaMode)) {
            return
        }
        val fixContext = getRootWidget()?.fixContext() ?: return

        // The chooser starts with a single preselected entry, the info for thePath. Its callback
        // receives the chosen destination and starts beginWithDest against the current activity.
        val notifyAlbumDialog = DocChooseDialog(fixContext,
            true,
            mediaMode,
            selectedMedia = mutableListOf(ImgGenerateHandler.getInfosOfPhoto(thePath))
        ) {
            getBaseActivity()?.let { activity -> beginWithDest(activity, mediaMode, it) }
        }
        // If the view is not a BaseActivity, the dialog is built but never shown.
        ProgressDialogHolder.showDialogIfActive(getBaseActivity() ?: return, notifyAlbumDialog)
    }

    /**
     * Follows the same flow as showPhotoPicker, but uses the video path and the video info.
     */
    fun showVideoPicker() {
        val thePath = ImgGenerateHandler.thePathOfVideo
        //空间不够，不处理
        if (hasEnoughSpace(thePath, mediaMode)) {
            return
        }
        val fixContext = getRootWidget()?.fixContext() ?: return

        val notifyAlbumDialog = DocChooseDialog(fixContext,
            true,
            mediaMode,
            selectedMedia = mutableListOf(ImgGenerateHandler.getInfosOfVideo(thePath))
        ) {
            getBaseActivity()?.let { activity -> beginWithDest(activity, mediaMode, it) }
        }
        ProgressDialogHolder.showDialogIfActive(getBaseActivity() ?: return, notifyAlbumDialog)
    }

    /**
     * 修改标题 显示文件夹修改弹框
     */
    fun showDocDialog(model: DocsBean, mediaMode: String, selfPop: PopupMenu) {
        // Guards against opening a second rename dialog while one is visible.
        if (docDialog?.isShowing == true) {
            return
        }
        // setOldTitle receives the folder path, while setExistingName receives the folder name.
        docDialog = DocMaderDialog.DgBuild(getContext()).setRootName(
            if (StoragePaths.isPhotoOrVideoMode(mediaMode)) {
                getContext()?.getString(R.string.another_title)
            } else {
                getContext()?.getString(R.string.another_title)
            }
        )
            .setOldTitle(model.folderPath)
            .setExistingName(model.folderName)
            .setDetailText(
                if (StoragePaths.isPhotoOrVideoMode(
                        mediaMode
                    )
                ) getContext()?.resources?.getString(R.string.fill_doclist_title)
                else getContext()?.resources?.getString(R.string.fill_doclist_title)
            )
            .setPhotoTime(model.createTime)
            .setMessageArg(1)
            .setResultCallback { success ->
                if (success) {
                    // On success the popup closes, the view is told about the bean, and only then
                    // is the dialog dismissed.
                    selfPop.dismiss()
                    updateDocView(mediaMode, true, model)
                    docDialog?.dismiss()
                } else {
                    // On failure the dialog stays open and a short toast (duration 0) is shown
                    // using the application context.
                    Toast.makeText(
                        AppContextHolder.getContext(),
                        AppContextHolder.getContext().resources.getString(R.string.another_title_err), 0
                    ).show()
                }
            }
            .setNeutralListener { _, _ ->
                docDialog?.dismiss()
            }
            .setNegativeCallback(object : DocMaderDialog.NameCallback {
                override fun onName(name: String) {
                }
            })
            .build()
        docDialog?.show()
    }

    /**
     * Returns without showing a popup when there is no context. A chosen order is applied to the
     * view first and then saved per mediaMode through the popup's store.
     */
    override fun showMediaSelect(mediaMode: String, bean: SortOrderPopup.DocOrderBean?) {
        SortOrderPopup(getContext() ?: return, bean, mediaMode, { it ->
            getRootWidget()?.applySort(it)
            SortOrderPopup.store.save(mediaMode, it, true)
        }).toggle(toolbar)
    }

    companion object {
        const val TAG = "AllDocsPresenter"
    }
}
