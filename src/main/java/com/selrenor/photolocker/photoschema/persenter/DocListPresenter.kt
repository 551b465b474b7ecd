/*
 * Backs a media folder list screen. It animates the bottom bar and add button when the selection
 * toolbar changes, sets the state of the kikTheWitch menu item, shows dialogs to edit or delete a
 * folder, a sort popup and camera result tips, loads locked media records from disk and the
 * database, and sends a freshly captured photo or video to a destination chooser. The adapter
 * flags isAllSelected and isSelectMode are read by updateMenu and changed by onMenuItemClicked.
 * The docDialog and identifyDialog fields stop a second copy from opening. Results go to the root
 * widget through callbacks such as onDocChanged, onMediaLoaded and setSortOrder.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import cn.mhonor.ntwmrxb.R

import com.selrenor.photolocker.apputil.AppContextHolder
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.getCategoryTitle
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.highlightFolderName
import com.selrenor.photolocker.apputil.highlightTransferResult
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.lockerfold.UserSmallImgs
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.beginWithDest
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.screen.dialogs.DocChooseDialog
import com.selrenor.photolocker.screen.dialogs.DocMaderDialog
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup.DocOrderBean
import com.selrenor.photolocker.screen.dialogs.TipDialog

import com.tencent.shadow.core.runtime.ShadowActivity

import activity.ProgressDialogHolder
import java.io.File

/**
 * widget may be null, and only a BaseActivity widget lets the pick methods run. mediaMode picks
 * the storage directory through StoragePaths, and toolbar anchors the sort popup.
 */
class DocListPresenter(private val widget: WidgetBasic? = null, val mediaMode: String, val toolbar : View) : PlMediaInfoPresenter() {
    /**
     * Animates the view's height between 0 and measuredHeight, together with its alpha, over 500
     * ms. isShow false collapses and fades the view; true expands it. A zero height means there is
     * nothing to animate, so the view is left untouched.
     */
    private fun animateBottomLayout(layoutBottom: View, isShow: Boolean, measuredHeight: Int) {
        if (measuredHeight == 0) return
        val layoutParams: ViewGroup.LayoutParams = layoutBottom.layoutParams
        val valueAnimator: ValueAnimator
        val objectAnimator: ObjectAnimator
        if (!isShow) {
            valueAnimator = ValueAnimator.ofInt(measuredHeight, 0)
            objectAnimator = ObjectAnimator.ofFloat(layoutBottom, "alpha", 1f, 0f)
        } else {
            valueAnimator = ValueAnimator.ofInt(0, measuredHeight)
            objectAnimator = ObjectAnimator.ofFloat(layoutBottom, "alpha", 0f, 1f)
        }

        // The params object is assigned back on each frame because setLayoutParams triggers a new
        // layout. Changing the height field alone would not resize the view.
        valueAnimator.addUpdateListener { animator ->
            val animatedValue = animator.animatedValue as Int
            layoutParams.height = animatedValue
            layoutBottom.layoutParams = layoutParams
        }

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(valueAnimator, objectAnimator)
        animatorSet.start()
    }
    /**
     * Returns true when the file is larger than 88% of the free space on the parent of the mode's
     * directory. For example, with 1000 MB free the limit is 880 MB, so a 900 MB file returns
     * true. In that case it cancels any progress dialog and shows a toast. A missing file has
     * length 0, so it passes the check.
     */
    private fun isNotEnoughSpace(path: String, type: String): Boolean {

        val file = File(path)
        val fileSize = file.length().toFloat()
        val storageSize = SdTool.getAvailableSizeByPath(File(StoragePaths.getDirForMode(type)).parent)
        if (fileSize > storageSize * 0.88f) {
            ProgressDialogHolder.cancelProgressSafely()
            ToastUtil.showToast(getContext()?.getString(R.string.can_use_wrok_phone))
            return true
        }
        return false

    }
    /**
     * mediaType is not forwarded. The boolean is true from the delete path (showIdentifyDialog)
     * and false from the name dialog path (showDocDialog).
     */
    private fun notifyMoved(mediaType: String, isBeUnSeeBox: Boolean, docsBean: DocsBean) {
        val rootWidget = getRootWidget()
        rootWidget?.onDocChanged( isBeUnSeeBox, docsBean)
    }
    /**
     * Kept so that a second request while the dialog is showing is ignored, not stacked.
     */
    var docDialog : DocMaderDialog ? = null
    var identifyDialog : IdentifyDialog? = null

    /**
     * Collapses the bottom bar, then fades the add button in unless isLockPice is set. It also
     * resets the title to the category title for mediaMode and hides the secondary name view.
     */
    fun showToolbar(baseView : View,intent : Intent , toolbar : View , mediaListToolbarTranslate : Int , mediaCount : Int, addView: ImageView, isLockPice: Boolean) {

        animateBottomLayout(baseView, false, mediaListToolbarTranslate)
        if (!isLockPice) {
            addView.animate().alpha(1f).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The button is made visible only when the fade ends. A cancelled fade leaves its
                // visibility unchanged.
                override fun onAnimationEnd(animation: Animator) {
                    addView.showView()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }).start()
        }

        val titleView = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
        titleView.text = getCategoryTitle(mediaMode)
        val secNameView = toolbar.findViewById<TextView>(R.id.tvTheSecName)
        secNameView.hideView()
    }
    /**
     * Shows the dialog only when the context is a ShadowActivity that is not finishing. With any
     * other context type, or a finishing activity, the dialog is silently not shown.
     */
    fun showDialogSafely(dialog: Dialog?) {
        val activity = getContext()
        if (activity is ShadowActivity) {
            if (!activity.isFinishing) {
                dialog?.show()
            }
        }
    }
    /**
     * The mediaMode parameter shadows the class property of the same name, and only the parameter
     * is used here.
     */
    fun updateMenu(menu: Menu?, adapter: MediaAdapter?, mediaMode: String) {
        val itemSortAction = menu?.findItem(R.id.kikTheWitch)
        itemSortAction?.isVisible = true
        // Branch order matters. When isAllSelected is true the item stays visible even if the data
        // holds no PlMediaBean. Mode 5 gets the move icon only when the list is not all-selected
        // and holds media.
        when {
            adapter?.isAllSelected == true -> {
                if (adapter.isSelectMode) {
                    menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_check)
                } else {
                    menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_checkno)
                }
            }
            // With a null adapter the comparison is null == true, which is false, so the case
            // falls through to the mode checks.
            adapter?.data?.none { it is PlMediaBean } == true -> {
                menu?.findItem(R.id.kikTheWitch)?.isVisible = false
            }
            StoragePaths.matchesItemAt(5, mediaMode) -> {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.top_move_hole)
            }
            else ->  {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.base_wid_order)
            }
        }
    }

    /**
     * Clears the selection and the all-selected flag and redraws the list before collapsing the
     * bar through showToolbar. This way the toolbar never returns while items still look selected.
     */
    fun refreshToolbar(adapter: MediaAdapter?, viewBase: View,intent : Intent , toolbar : View , mediaListToolbarTranslate : Int, addView: ImageView, isLockPice: Boolean) {
        adapter?.selectedMedia?.clear()
        adapter?.isAllSelected = false
        adapter?.notifyDataSetChanged()
        val currentMediaCount = adapter?.data?.filterIsInstance<PlMediaBean>()?.size ?: 0
        showToolbar(viewBase,intent, toolbar, mediaListToolbarTranslate, currentMediaCount, addView, isLockPice )
    }
    /**
     * Returns null unless the widget is a BaseActivity. pickPhotoDest and pickVideoDest then stop
     * before showing anything.
     */
    fun currentActivity(): Context? = widget as? BaseActivity<*>
    fun showDocDialog(docsInfo: DocsBean, mediaMode: String, selfPop: PopupMenu) {

        // A dialog that exists but is dismissed is rebuilt from scratch with the current docsInfo.
        if (docDialog != null) {
            if (docDialog!!.isShowing) {
                return
            }
        }
        docDialog =
            DocMaderDialog.DgBuild(getContext()).setRootName(
                if (StoragePaths.isPhotoOrVideoMode(mediaMode)) getContext()?.getString(R.string.another_title)
                else getContext()?.getString(R.string.another_title)
            )
                .setOldTitle(docsInfo.folderPath)
                .setExistingName(docsInfo.folderName)
                .setDetailText(
                    if (StoragePaths.isPhotoOrVideoMode(mediaMode)) getContext()?.resources?.getString(R.string.fill_doclist_title)
                    else getContext()?.resources?.getString(R.string.fill_doclist_title)
                )
                .setPhotoTime(docsInfo.createTime)
                .setMessageArg(1)
                .setResultCallback {
                    // On success it closes the popup menu, tells the root widget with false, then
                    // dismisses the dialog. On failure the dialog stays open and a toast uses the
                    // application context, so it does not depend on the presenter's context.
                    if (it) {
                        selfPop.dismiss()
                        notifyMoved( mediaMode, false, docsInfo)
                        docDialog?.dismiss()
                    } else {
                        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().resources.getString(R.string.another_title_err),
                            Toast.LENGTH_SHORT).show()
                    }
                }
                .setNeutralListener { _, _ ->
                    docDialog?.dismiss()
                }
                .setNegativeCallback(object : DocMaderDialog.NameCallback {
                    override fun onName(path: String?) {
                    }
                })
                .build()
        docDialog?.show()
    }



    /**
     * Calls getContext() with !!, so a null context throws while the dialog is built. The OK path
     * needs the root widget's fixContext to be non-null, or nothing happens.
     */
    fun showIdentifyDialog(docsInfo: DocsBean, mediaMode: String, selfPop: PopupMenu) {

        if (identifyDialog != null) {
            if (identifyDialog!!.isShowing) {
                return
            }
        }
        identifyDialog = IdentifyDialog.DgBuild(getContext())
            .setTitle(getContext()!!.getString(R.string.doclist_moving))
            .setDetailSpanned(
                highlightFolderName(context = getContext()!! , folder = docsInfo.folderName)
            ).setCancelText(getContext()!!.getString(R.string.faker_big_can))
            .setOkText(getContext()!!.getString(R.string.faker_con))
            .setCancelListener { dialog, which ->

                identifyDialog!!.dismiss()

            }.setOkListener { dialog, which ->
                val mediaWidget = getRootWidget()
                val mediaContext = mediaWidget?.fixContext()
                if (mediaContext != null) {
                    // The steps run only inside makeFileRec's callback, so the folder is deleted
                    // after that call finishes. onDocChanged then sees the folder already removed
                    // from disk.
                    ImgGenerateHandler.makeFileRec(mediaContext, docsInfo.folderPath) {
                        selfPop.dismiss()
                        FileUtil.deleteDir(File(docsInfo.folderPath))
                        FileUtil.deleteFile(File(docsInfo.folderPath))
                        notifyMoved( mediaMode, true, docsInfo)
                        ToastUtil.showToast(mediaContext.resources.getString(R.string.doclist_past_junked))
                    }
                }
            }.build()

        identifyDialog!!.show()
    }

    /**
     * Without a context it returns at once. A chosen order is saved for mediaMode first, then
     * pushed through both setSortOrder and setMediaSortOrder on the root widget.
     */
    fun showSortPopup(mediaMode: String, docOderBean: DocOrderBean?) {
        val activity = getContext() ?: return

        // The popup is shown or hidden on the toolbar given to the constructor, not on the toolbar
        // passed to showToolbar.
        val sortPopup = SortOrderPopup(activity, docOderBean, mediaMode) {
            SortOrderPopup.save(mediaMode, it)
            val mediaWidget = getRootWidget()
            mediaWidget?.setSortOrder(it)
            val mediaRootWidget = getRootWidget()
            mediaRootWidget?.setMediaSortOrder(it)
        }

        sortPopup.toggle(toolbar)
    }

    /**
     * Builds an error tip with a 55 dp square logo, 24 dp top margin and 19 dp bottom margin.
     * Nothing is shown without a context.
     */
    fun showCameraError(cameraName: String) {
        val activity = getContext()
        if (activity != null) {

            val params = LinearLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 55f),
                DensityUtil.dpToPx(activity, 55f)
            ).apply {
                topMargin = DensityUtil.dpToPx(activity, 24f)
                bottomMargin = DensityUtil.dpToPx(activity, 19f)
            }
            // Declared before the builder runs so the positive button's lambda can dismiss the
            // dialog it belongs to.
            var dialog: TipDialog? = null

             dialog = TipDialog.DialogBuilder(activity)
                .setDetailText(cameraName)
                .setLogo(ContextCompat.getDrawable(activity, R.mipmap.faker_error))
                .setLogoLayoutParams(params)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(getContext()?.getString(R.string.faker_real_ok) ?: "") { _, _ ->
                    dialog?.dismiss()
                }
                .build()

            //对于camera界面的dialog显示，需要判断activity是否还有效
            showDialogSafely(dialog)
        }
    }

    /**
     * Same layout as showCameraError but with a success logo and highlighted result text.
     */
    fun showTransferDone(result: Intent?, cameraName: String) {
        val activity = getContext()
        if (activity != null) {

            val params = LinearLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 55f),
                DensityUtil.dpToPx(activity, 55f)
            ).apply {
                topMargin = DensityUtil.dpToPx(activity, 24f)
                bottomMargin = DensityUtil.dpToPx(activity, 19f)
            }
            var dialog: TipDialog? = null

            dialog = TipDialog.DialogBuilder(activity)
                .setDetailSpan(
                    highlightTransferResult(data = result?: return, context = activity, cameraName = cameraName)
                )
                .setLogo(ContextCompat.getDrawable(activity, R.mipmap.faker_done))
                .setLogoLayoutParams(params)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(getContext()?.getString(R.string.faker_ended) ?: "") { _, _ ->
                    dialog?.dismiss()
                }
                .build()

            //对于camera界面的dialog显示，需要判断activity是否还有效
            showDialogSafely(dialog)
        }
    }

    /**
     * Does nothing for a null adapter. The docByte parameter is used only as the current order for
     * the sort popup.
     */
    fun onMenuItemClicked(item: MenuItem, adapter: MediaAdapter?,docByte : DocOrderBean?, clickListener : ()-> Unit) {

        if (adapter != null) {
            when {

                // Both branches clear the selection first. In select mode it leaves select mode
                // with the unchecked icon. Otherwise it selects every PlMediaBean, for example 3
                // media among 5 rows gives 3 selected, enters select mode with the checked icon,
                // and then calls clickListener.
                adapter.isAllSelected == true -> {
                    adapter.selectedMedia.clear()

                    if (adapter.isSelectMode) {
                        adapter.notifyDataSetChanged()
                        adapter.isSelectMode = false
                        item.setIcon(R.mipmap.global_checkno)
                    } else {

                        adapter.selectedMedia.addAll(adapter.data.filterIsInstance<PlMediaBean>())
                        adapter.notifyDataSetChanged()
                        adapter.isSelectMode = true
                        item.setIcon(R.mipmap.global_check)
                    }
                    clickListener()
                }
                else ->  {

                    // Uses the class property mediaMode. Mode 5 switches the adapter to
                    // all-selected and asks the root widget to refresh the selection; any other
                    // mode opens the sort popup.
                    if (StoragePaths.matchesItemAt(5, mediaMode)) {

                        adapter.isAllSelected = true
                        val mediaWidget = getRootWidget()
                        mediaWidget?.refreshMediaSelection()
                    } else {
                        showSortPopup(mediaMode ,docByte)
                    }
                }
            }
        }
    }

    /**
     * This is the reverse of showToolbar. The bottom bar expands and the add button fades out
     * unless isLockPice. A null adapter passes an empty selection to matchViews.
     */
    fun onMoveFinished(viewBase: View, adapter: MediaAdapter?, widgetBasic: WidgetBasic, mediaListToolbarTranslate: Int, addView: ImageView, isLockPice: Boolean) {
        animateBottomLayout(viewBase, true, mediaListToolbarTranslate)
        if (!isLockPice) {
            // The button is hidden only when the fade ends, matching showToolbar's order in
            // reverse.
            addView.animate().alpha(0f).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    addView.hideView()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }).start()
        }
        val selectedMedia = adapter?.selectedMedia ?: mutableListOf()
        // The fakedFiles DAO is passed so matchViews can work with the stored records for the
        // selection.
        matchViews(viewBase,mediaMode, widgetBasic,  selectedMedia, ImgGenerateHandler.fakedFiles)
    }

    /**
     * Reads each subfolder of the mode's directory and keeps only files that have a record with
     * the same currentPath. Records are deduplicated by path and sorted newest first within each
     * folder. The final list is grouped by folder in listing order. For example, a folder with a
     * at time 5 and b at time 9 yields b then a.
     */
    override fun loadFakedFiles(intent: Intent, review : Boolean) {
        val interList = mutableListOf<PlMediaBean>()
        val fakeDir = File(StoragePaths.getDirForMode(mediaMode))
        val fListTotal = fakeDir.listFiles()


        // If the mode's directory cannot be listed, onMediaLoaded is not called at all.
        if (fListTotal != null) {
            for (folder in fListTotal) {
                if (folder.exists()) {
                    // listFiles returns null for plain files in the mode directory, so they are
                    // skipped.
                    val lockFilesList = folder.listFiles() ?: continue
                    val lockedFiles = lockFilesList.toList().map { file ->
                        // 查询当前路径与该文件路径相同的记录
                        val query =
                            ImgGenerateHandler.fakedFiles.queryBuilder().where(DocFakerBeanDao.Properties.CurrentPath.eq(file.absolutePath))

                        // 执行查询并获取结果
                        query.list()
                    }.filter { it.isNotEmpty() }.flatten()         // 展平二维列表为一维列表
                        .distinctBy { it.currentPath } // 确保路径唯一
                        .sortedByDescending { it.updateTime }
                    for (lockedFile in lockedFiles) {
                        val fakeInfo = PlMediaBean()
                        fakeInfo.mimeType = lockedFile.mimeType
                        fakeInfo.width = lockedFile.width
                        fakeInfo.height = lockedFile.height
                        fakeInfo.duration = lockedFile.duration
                        fakeInfo.cropPath = lockedFile.cropPath
                        fakeInfo.size = lockedFile.size
                        fakeInfo.path = lockedFile.currentPath
                        fakeInfo.time = lockedFile.updateTime
                        // The display name is the stored name with its suffix appended.
                        fakeInfo.fileName = lockedFile.fileName + lockedFile.suffix
                        fakeInfo.rotate = lockedFile.rotate
                        fakeInfo.iconRes = UserSmallImgs.getSmallImgType(lockedFile.iconRes)
                        Logger.debug("DocsAdPhoIPresenter", fakeInfo)
                        Logger.debug("DocsAdPhoIPresenter", lockedFile)
                        interList.add(fakeInfo)
                    }
                }
            }


            // Called once with the full list, which may be empty, after every folder is read.
            val mediaRootWidget = getRootWidget()
            mediaRootWidget?.onMediaLoaded(interList, review)
        }

        val codeOfPicNosee = intent.getStringExtra("codeOfPicNosee")
        val fileOfPicNosee = if (codeOfPicNosee != null) File(codeOfPicNosee) else {
            return
        }
    }

    /**
     * Reads the shared photo path from ImgGenerateHandler and stops when space is short. It then
     * offers a chooser for that single photo; the chosen destination goes to beginWithDest with
     * mediaMode.
     */
    fun pickPhotoDest() {
        Logger.debug("unSeeTheImgDoc——before","---" + ImgGenerateHandler.thePathOfPhoto)
        val pathOfPhoto = ImgGenerateHandler.thePathOfPhoto
        if (isNotEnoughSpace(pathOfPhoto, mediaMode)) return
        Logger.debug("unSeeTheImgDoc",pathOfPhoto + "---" + ImgGenerateHandler.thePathOfPhoto)
        val activity = widget as? BaseActivity<*> ?: return
        val mediaList = listOf(ImgGenerateHandler.getInfosOfPhoto(pathOfPhoto))
        val docDialog = DocChooseDialog(activity, true,mediaMode ,  selectedMedia = mediaList) {
            currentActivity()?.let { ctx -> beginWithDest(ctx, mediaMode, it) }
        }

        // The dialog is shown through ProgressDialogHolder, and the method returns if
        // currentActivity is null at this point.
        ProgressDialogHolder.showDialogIfActive(currentActivity() ?: return, docDialog)
    }

    /**
     * The video counterpart of pickPhotoDest: it reads the shared video path, runs the same space
     * check and shows the same chooser.
     */
    fun pickVideoDest() {

        val pathOfVideo = ImgGenerateHandler.thePathOfVideo
        if (isNotEnoughSpace(pathOfVideo, mediaMode)) return
        val activity = widget as? BaseActivity<*> ?: return
        val mediaList = listOf(ImgGenerateHandler.getInfosOfVideo(pathOfVideo))
        val docDialog = DocChooseDialog(activity, true, mediaMode,selectedMedia = mediaList) {
            currentActivity()?.let { ctx -> beginWithDest(ctx, mediaMode, it) }
        }
        ProgressDialogHolder.showDialogIfActive(currentActivity() ?: return, docDialog)
    }




}
