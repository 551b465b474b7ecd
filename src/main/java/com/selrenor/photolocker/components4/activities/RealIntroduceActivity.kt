/*
 * Shows a three-column grid of media that the caller stores in PhotoScanCache before launch, and
 * moves the chosen items into a destination folder. The user checks items, which refreshes the
 * include button and the select-all menu, and may pick a folder with DocChooseDialog. A click on
 * next opens OnToOtherDialog; its confirm callback hands the items to copyFiles. copyFiles first
 * compares sizes with free space, then registers a FakeCallbackHub listener and starts
 * ProcessDocsService, or shows a space-shortfall dialog. The listener drives the progress count
 * and ends in an OutcomeDialog, and onDestroy clears the shared media cache.
 */
package com.selrenor.photolocker.components4.activities

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.MimeTypes
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.VideoHandler
import com.selrenor.photolocker.apputil.photohandler.beginWithDest
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.persenter.SelectAllPresenter
import com.selrenor.photolocker.recyclerlist.PlCubeDecoration
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.screen.dialogs.DocChooseDialog
import com.selrenor.photolocker.screen.dialogs.OnToOtherDialog
import com.selrenor.photolocker.screen.dialogs.OutcomeDialog
import com.selrenor.photolocker.screen.dialogs.FakerOutcomeDialog
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File
import java.util.ArrayList
import activity.PhotoScanCache
import activity.ProgressDialogHolder
import ui.contract.SelectContract

class RealIntroduceActivity : BaseActivity<SelectAllPresenter>(), SelectContract.SelectView {


    companion object {

        private const val TAG = "RealIntroduceActivity"

        fun getTagName(): String {
            return TAG
        }

        private const val EXTRA_DOC_NAME = "CodeOfRealIntro"
        /**
         * Passes the media list through the static PhotoScanCache, not the intent, so it must run
         * before the activity is created; loadWidget reads the list and onDestroy clears it. The
         * activity is started only when context is a ShadowActivity; for any other context nothing
         * is launched.
         */
        fun start(
            context: Context,
            listPlMedia: ArrayList<PlMediaBean>,
            displayName: String,
            mediaMode: String,
            requestCode: Int,
            nowCheckedDoc: String? = null
        ) {
            PhotoScanCache.mediaItems = listPlMedia

            val intent =
                Intent(context, RealIntroduceActivity::class.java).apply {
                    putExtra(EXTRA_DOC_NAME, displayName)
                    putExtra("media_type", mediaMode)
                    putExtra("nowcheckedDoc", nowCheckedDoc)
                }

            (context as? ShadowActivity)?.startActivityForResult(intent, requestCode)
        }

        /**
         * Static bridge that lets code outside the class reach the private onNextClick handler.
         */
        @JvmStatic
        fun onNextClickEntry(activity: RealIntroduceActivity, view: View) {
            activity.onNextClick(view)
        }

        /**
         * Static bridge that lets code outside the class reach the private onChooseDocClick
         * handler.
         */
        @JvmStatic
        fun onChooseDocClickEntry(activity: RealIntroduceActivity, view: View) {
            activity.onChooseDocClick(view)
        }
    }

    override fun loadViewLayout(): Int {
        val layId = cn.mhonor.app.R.layout.activity_realintroduce

        return layId
    }

    override fun preBuild(): SelectAllPresenter {
        return SelectAllPresenter()
    }

    /**
     * Set in loadWidget; the selection, title and space logic all read the selection from this
     * adapter.
     */
    var adapter: MediaAdapter? = null
    /**
     * Target folder for the move: set by initDocPicker, then replaced when a folder is picked in
     * DocChooseDialog.
     */
    var destPath: String = ""

    private var dialog: OnToOtherDialog? = null

    var docName: String = ""

    /**
     * Read once from the "media_type" extra, and empty if the extra is missing; it picks the root
     * directory, the preference key and the adapter mode.
     */
    private val mediaMode: String by lazy {
        val intent = getIntent()
        val s = intent.getStringExtra("media_type").orEmpty()
        s
    }

    /**
     * The adapter is assigned before initDocPicker because buildTitle reads its selection count;
     * data from the cache is set last, as a copy made by toList, so clearing the cache later does
     * not empty the grid.
     */
    override fun loadWidget() {
        updateTheBack()
        val id = cn.mhonor.app.R.id.mediaList
        val xb = findViewById<RecyclerView>(id)

        xb.layoutManager = GridLayoutManager(this, 3)
        xb.addItemDecoration(PlCubeDecoration(this))

        val mediaAdapter =
            MediaAdapter(
                false,
                mediaMode
            ) { _, itemInfo, selected -> onItemChecked(itemInfo, selected) }
        xb.adapter = mediaAdapter

        adapter = mediaAdapter

        val extra = intent.getStringExtra(EXTRA_DOC_NAME).orEmpty()
        showTheActbar(extra)

        // 初始化目标目录
        initDocPicker()

        // 设置初始数据
        adapter?.setData(
            PhotoScanCache.mediaItems.toList()
        )

    }

    private fun onItemChecked(itemInfo: PlMediaBean, selected: Boolean) {
        onCheckedChanged(selected)
    }

    /**
     * Ignores its Boolean argument and always recomputes the state from the adapter's current
     * selection.
     */
    private val onCheckedChanged: (Boolean?) -> Unit = {
        updateSelectionState()
    }


    /**
     * Enables the include button only when at least one item is checked, and rewrites its label
     * with the count.
     */
    private fun updateSelectionState() {
        val selectedItems = adapter?.getSelectedMedia()
        val selectedCount = selectedItems?.size ?: 0
        val x = findViewById<TextView>(cn.mhonor.app.R.id.includeButton)
        x?.isSelected = selectedCount > 0
        findViewById<TextView>(cn.mhonor.app.R.id.includeButton)?.text = buildTitle()

        // 全部选中时进入全选状态
        adapter?.setSelectMode(selectedCount == adapter?.itemCount)
        // Forces onPrepareOptionsMenu to run again so the presenter can redraw the select-all
        // icon.
        invalidateOptionsMenu()
    }



    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.presenter.refreshSelectIcon(menu, adapter)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Called through the SelectView contract; returns the count to the caller of
     * startActivityForResult as the "checkKnitSize" extra with RESULT_OK.
     */
    override fun finishWithKnitSize(checkKnitSize: Int) {
        ProgressDialogHolder.cancelProgressSafely()
        val data = Intent().apply {
            putExtra("checkKnitSize", checkKnitSize)
        }
        // 设置返回结果 结束当前页面
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(cn.mhonor.app.R.menu.push_the_switch, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Frees the list held by the static cache, which start filled.
        PhotoScanCache.mediaItems.clear()
        super.onDestroy()
    }

    /**
     * The presenter toggles select-all first; onCheckedChanged then brings the button, title and
     * menu in line with the new selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == cn.mhonor.app.R.id.kikTheWitch) {
            val currentMode = mediaMode

            if (!adapter!!.isSelectMode()) {
                val regularCount = adapter?.data?.size ?: 0
            }
            super.presenter.onSelectAllClicked(item, adapter)
            onCheckedChanged.invoke(adapter?.isSelectMode())

        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Produces the include label with the live count, e.g. the include_base text followed by " ( 3
     * )".
     */
    private fun buildTitle(): String = buildString {
        append(getString(cn.mhonor.app.R.string.include_base))
        append(" ( ")
        append(adapter?.getSelectedMedia()?.size ?: 0)
        append(" )")
    }

    /**
     * Works out the starting destination in this order: the "nowcheckedDoc" extra, then the folder
     * saved for this media mode (default "Default"), then the first entry in the mode's root
     * directory.
     */
    private fun initDocPicker() {
        // 设置按钮点击事件
        findViewById<TextView>(cn.mhonor.app.R.id.includeButton)?.setOnClickListener(RealIntroduceActivityFirstClickListener(this))


        // 进行初始化显示
        findViewById<TextView>(cn.mhonor.app.R.id.includeButton)?.text = buildTitle()

        findViewById<RelativeLayout>(cn.mhonor.app.R.id.docChooseLayout)?.setOnClickListener(RealIntroduceActivitySecondClickListener(this))

        val rootPath = StoragePaths.getDirForMode(mediaMode)

        // 从intent获取当前选中文件夹
        val intentDocName = intent.getStringExtra("nowcheckedDoc")
        // onNextClick saves the folder name under the mediaMode key, so the last used folder
        // becomes the default next time.
        val defaultDocName = PreferenceHelper.getString(mediaMode, "Default")
        docName = defaultDocName

        // 优先处理Intent传递的文件夹
        if (!intentDocName.isNullOrEmpty()) {
            docName = intentDocName
            destPath = "$rootPath${File.separator}$intentDocName"
        } else {
            // 没有intent传参时使用默认逻辑
            destPath = "$rootPath${File.separator}$defaultDocName"

            // 若默认目录不存在且根目录不为空，改用根目录下已有的文件夹
            val rootDir = File(rootPath)
            // The fallback runs only when the root has at least one entry and the saved folder is
            // missing. It takes the first entry listFiles returns, and java.io.File does not
            // guarantee that order.
            if ((rootDir.listFiles()?.size ?: 0) >= 1 && !File(destPath).exists()) {
                destPath = File(rootPath).listFiles()?.firstOrNull()?.absolutePath ?: destPath
                docName = File(destPath).name
            }
        }


        findViewById<TextView>(cn.mhonor.app.R.id.docNameText).text = docName
    }


    /**
     * DocChooseDialog receives the current folder name and the checked media. Its onPathChosen
     * calls beginWithDest for the chosen path, and its listener replaces destPath and the shown
     * name.
     */
    private fun onChooseDocClick(it: View) {
        val mode = mediaMode
        val title = docName
        val selectedPayload = adapter?.getSelectedMedia()
        val beginWithDestAt: (String) -> Unit = { selectedItem: String ->
            beginWithDest(fixContext(), mediaMode, selectedItem)
        }
        val x = DocChooseDialog(
            this,
            mediaMode = mode,
            targetPath = title,
            selectedMedia = selectedPayload,
            onPathChosen = beginWithDestAt
        )
        // 设置点击监听器（回调接口）
        x.setDocSelectListener(object : DocChooseDialog.DocSelectListener {
            override fun onDocSelected(path: String, displayName: String) {
                destPath = path

                docName = displayName
                findViewById<TextView>(cn.mhonor.app.R.id.docNameText).text = displayName

            }
        })

        x.show()
    }

    /**
     * Needs at least one checked item; otherwise a toast asks the user to pick items. This path
     * always calls openDocDialog with isSdMove and isSdIs false.
     */
    private fun onNextClick(it: View) {

        val curSize = if ((adapter?.getSelectedMedia()?.size ?: 0) > 0) {

            adapter?.getSelectedMedia()?.size ?: 0
        } else {
            0
        }

        if (curSize > 0) {

            // The interstitial ad load is requested before the move dialog appears.
            AdManager.getInstance().loadInterstitialAd(this, "")

            openDocDialog(
                false,
                mediaMode,
                adapter?.getSelectedMedia(),
                fixContext(),
                false
            )
            // Saves the current folder name as the default for this media mode, which
            // initDocPicker reads.
            PreferenceHelper.putString(mediaMode, docName)
        } else {
            ToastUtil.showToast(getString(cn.mhonor.app.R.string.a_docs_new_pickup))
        }
    }

    /**
     * When isSdMove is true, copies at once with isSdCardMoving true. Otherwise it waits for the
     * user's choice in OnToOtherDialog, whose callback supplies that flag.
     */
    private fun openDocDialog(
        isSdMove: Boolean,
        mediaMode: String,
        checkedDocs: List<PlMediaBean>?,
        context: Context,
        isSdIs: Boolean
    ) {

        Logger.debug("BoxChoose", "sdIs" + isSdIs)
        if (isSdMove) {

            Logger.debug("BoxChoose", "Start---click" + isSdMove)

            Logger.debug("BoxChoose", "Start---click---value" + isSdMove + "----$destPath")
            Logger.debug("BoxChoose", "Start---click\u2014\u2014" + checkedDocs)

            val targetPath = destPath
            // With no checked items, falls back to the files recorded in
            // PhotoScanCache.docSelections. Each file becomes a PlMediaBean with path from desc,
            // name from title, the video duration or 0, the current time and a MIME type.
            if (checkedDocs == null || checkedDocs?.isEmpty() == true) {

                // 未传入选中项时使用已选择的文档
                val allStorage =
                    PhotoScanCache.docSelections
                        .map { docChoice ->
                            val file = docChoice.file
                            PlMediaBean().apply {
                                path = file.desc
                                fileName = file.title
                                duration = VideoHandler.makeTimeOfVideo(file.desc) ?: 0L
                                time = System.currentTimeMillis()
                                mimeType = MimeTypes.loadMt(
                                    file.desc,
                                    false
                                )
                            }
                                .apply {
                                    iconRes = docChoice.file.iconData.image
                                }
                        }.toMutableList()
                copyFiles(
                    context,
                    targetPath,
                    mediaMode,
                    true,
                    allStorage
                )
            } else {

                copyFiles(
                    context,
                    targetPath,
                    mediaMode,
                    true,
                    checkedDocs
                )
            }

        } else {
            // The count shown in the dialog follows the same fallback: the size of docSelections
            // when checkedDocs is null or empty, otherwise checkedDocs.size.
            val fDialog = OnToOtherDialog(
                context,
                isSdMove,
                mediaMode,
                if (checkedDocs == null || checkedDocs?.isEmpty() == true) {
                    val selectedList = PhotoScanCache.docSelections.size
                    selectedList
                } else {
                    val size = checkedDocs.size

                    size
                },
                isSdIs
            ) { isSdCardMoving: Boolean ->
                Logger.debug("BoxChoose", "Start---click")

                Logger.debug("BoxChoose", "Start---click---value" + destPath)


                // destPath is read when the user confirms, so a folder picked before that point is
                // used.
                val targetPath = destPath
                // File.mkdir creates only the last path level, and its result is not checked here.
                if (!File(targetPath).exists()) {
                    File(targetPath).mkdir()
                }
                if (checkedDocs == null || checkedDocs?.isEmpty() == true) {
                    // 在后台线程组装文件列表
                    ThreadUtils.execute {

                        val allStorage =
                            PhotoScanCache.docSelections
                                .map { docChoice ->
                                    val file = docChoice.file
                                    PlMediaBean().apply {
                                        path = file.desc
                                        fileName = file.title
                                        duration = VideoHandler.makeTimeOfVideo(file.desc) ?: 0L
                                        time = System.currentTimeMillis()
                                        mimeType = MimeTypes.loadMt(
                                            file.desc,
                                            false
                                        )
                                    }
                                        .apply {
                                            iconRes = docChoice.file.iconData.image
                                        }
                                }.toMutableList()

                        // 切换回主线程
                        ThreadUtils.runOnMainThread {
                            copyFiles(
                                context,
                                targetPath,
                                mediaMode,
                                isSdCardMoving,
                                allStorage
                            )
                        }
                    }
                } else {
                    copyFiles(
                        context,
                        targetPath,
                        mediaMode,
                        isSdCardMoving,
                        checkedDocs
                    )
                }

            }

            dialog = fDialog


            ProgressDialogHolder.showDialogIfActive(this, fDialog)

            // When the dialog closes with its stopped flag set, a toast tells the user the
            // operation was interrupted.
            dialog?.setOnDismissListener {
                if (dialog?.stopped == true) {
                    ToastUtil.showToast(context.resources.getString(cn.mhonor.app.R.string.fake_you_distube))
                }
            }
        }

    }

    /**
     * Splits the items into those on the other SD card and the rest. Each group's total size is
     * checked against its own free space before the service starts.
     */
    private fun copyFiles(
        context: Context,
        targetPath: String,
        mediaMode: String,
        isSdCardMoving: Boolean,
        checkedDocs: List<PlMediaBean>
    ) {

        val onImageCopyScI = checkedDocs


        var totalScInKnit = 0L

        // 位于外置 SD 卡上的文件
        val isSdInCardBoxSc = onImageCopyScI.filter {
            StoragePaths.isOnOtherSd(File(it.path))
        }

        val sdInSize = isSdInCardBoxSc.sumOf {
            File(it.path).length()
        }

        Logger.debug("BoxChoose", StoragePaths.formatFileSize(sdInSize))

        totalScInKnit = sdInSize

        // 其余文件
        val scToBox = onImageCopyScI.filter {
            !StoragePaths.isOnOtherSd(File(it.path))
        }
        val boxInSize = scToBox.sumOf {
            File(it.path).length()
        }
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(boxInSize))

        // 外置 SD 卡的可用空间
        val sdAvailable = if (totalScInKnit > 0L && StoragePaths.otherSdPath.isNotEmpty()) {
            SdTool.getAvailableSizeByPath(StoragePaths.otherSdPath)
        } else {
            0L
        }
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(sdAvailable))

        // Free space at the destination, used for files not on the other SD card.
        val toPath = SdTool.getAvailableSizeByPath(targetPath)
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(toPath))

        // 判断空间是否不足
        val needKnitScToInt = boxInSize > 0 && boxInSize > toPath

        val needKnitSdToSd = totalScInKnit > 0 && totalScInKnit > sdAvailable
        var lackIntSize = 0L
        var lackScSize = 0L
        if (needKnitScToInt) {
            lackIntSize = boxInSize - toPath
        }
        if (needKnitSdToSd) {
            lackScSize = totalScInKnit - sdAvailable
        }
        if (lackIntSize > 0L) {
            StoragePaths.formatFileSize(lackIntSize)
        }
        if (lackScSize > 0L) {
            StoragePaths.formatFileSize(lackScSize)
        }

        // Only when neither group is short does the move start; otherwise the shortfalls go to
        // showSpaceDialog.
        if ((!needKnitScToInt && !needKnitSdToSd)) {
            // 空间足够 直接处理
            var currentCb: FakeCallbackHub.FakeCallback? = null
            val callback =
                object : FakeCallbackHub.FlaggedCallback {
                    override fun onStart(tag: String) {
                    }

                    override fun onProgress(tag: String, current: Int, total: Int) {
                        // Reacts only to events tagged NOSEE_MODE_EXTRA and ignores the service's
                        // other tasks.
                        if (ProcessDocsService.NOSEE_MODE_EXTRA != tag) {
                            return
                        }
                        dialog?.showCount(current, total)
                    }

                    override fun onFlagged(tag: String, returnCode: Int, success: Boolean) {
                        if (ProcessDocsService.NOSEE_MODE_EXTRA != tag) {
                            return
                        }
                        returnCode.toString()

                        // Unregisters and clears docSelections before showing the outcome, so
                        // later events and later fallback lists do not reuse this run.
                        val registered = currentCb ?: return
                        FakeCallbackHub.removeCallback(registered)

                        ProgressDialogHolder.dismissDialogIfActive(fixContext(), dialog)
                        PhotoScanCache.docSelections.clear()

                        Logger.debug("BoxChoose", "interface maskSucc")

                        // True when the number the service reports differs from the number of
                        // items sent, e.g. 8 of 10; it is passed as hasFailed.
                        val windowFit = returnCode != checkedDocs.size

                        // The stop request is read only at completion, so the outcome dialog can
                        // show an interrupted run.
                        val stopped = StoragePaths.isStopRequested

                        val isOut42 = File(targetPath).name

                        showConfirm(
                            returnCode,
                            isOut42,
                            success,
                            windowFit,
                            checkedDocs.size,
                            stopped
                        ) {
                            // Confirming the outcome calls beginWithDest with the destination
                            // folder used for this run.
                            beginWithDest(
                                context,
                                mediaMode,
                                targetPath
                            )

                        }
                    }
                }
            currentCb = callback

            FakeCallbackHub.addCallback(callback)

            // The service gets the mode, destination, SD flag and full item list; results arrive
            // through the callback registered above.
            ProcessDocsService.startHideService(
                context, mediaMode,
                targetPath, isSdCardMoving, checkedDocs
            )

        } else {

            val lIntUse = lackIntSize
            val lScUse = lackScSize

            // Posted to the main thread because copyFiles can be reached from the background path
            // in openDocDialog.
            ThreadUtils.runOnMainThread {
                showSpaceDialog(context, lIntUse, lScUse)
            }

        }
    }

    /**
     * The folder name is the last part of the target path; a confirm in OutcomeDialog runs
     * confirmCallback.
     */
    private fun showConfirm(
        count: Int,
        folderName: String,
        isSdMove: Boolean,
        hasFailed: Boolean,
        total: Int,
        stopped: Boolean,
        confirmCallback: () -> Unit
    ) {
        val context = fixContext()
        val outcomeDialog = OutcomeDialog(
            context,
            mediaMode,
            folderName,
            isSdMove,
            hasFailed,
            stopped,
            count,
            total
        ) {
            confirmCallback()
        }
        ProgressDialogHolder.showDialogIfActive(this, outcomeDialog)
    }

    /**
     * Clears any progress, shows a toast, then a dialog with the combined shortfall; e.g. 300 MB
     * internal plus 0 on SD shows 300 MB. Confirming it dismisses the move dialog.
     */
    private fun showSpaceDialog(context: Context, lackDestSize: Long, lackSdSize: Long) {
        ProgressDialogHolder.cancelProgressSafely()
        ToastUtil.showToast(context.resources.getString(cn.mhonor.app.R.string.can_use_wrok_phone))
        val spaceDialog = FakerOutcomeDialog(
            context,
            StoragePaths.formatFileSize(lackDestSize + lackSdSize) ?: "",
            onConfirm = {
                ProgressDialogHolder.dismissDialogIfActive(context, dialog)
            }
        )
        spaceDialog.show()
    }


}
