/*
 * Shows a bottom-anchored dialog that lists the folders under a mode's storage root and lets the
 * user pick one or create one through a naming dialog. The pick is then either reported to a
 * DocSelectListener or used as the target for moving the selected media. The adapter's movingItems
 * list holds the selection, and every step reads its first entry as the chosen folder. currentPath
 * decides which folder loadDocList marks as selected. Moving runs through startSelection, then
 * checkSpaceAndCopy, which either starts ProcessDocsService with a MaskResultListener registered
 * on FakeCallbackHub or shows a no-space dialog. When the listener sees its flag, it unregisters,
 * clears the cached selections and shows the outcome dialog.
 */
package com.selrenor.photolocker.screen.dialogs

import activity.PhotoScanCache
import activity.ProgressDialogHolder
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.MimeTypes
import com.selrenor.photolocker.apputil.lockerfold.OtherFileUser
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.VideoHandler
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.controlview.others.LimitList
import com.selrenor.photolocker.photobean.AddtionBean
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.recyclerlist.adapters.MovingAdapter
import com.selrenor.photolocker.recyclerlist.bean.MovingBean
import java.io.File
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * targetPath is a folder name under the mode's root, not a full path. When selectedMedia is null
 * or empty, the media to move comes from PhotoScanCache's docSelections instead. onPathChosen is
 * called only from the outcome dialog's confirm action.
 */
class DocChooseDialog(
    context: Context,
    selectingFiles: Boolean = false,
    val mediaMode: String,
    targetPath: String? = null,
    val selectedMedia: List<PlMediaBean>? = null,
    private val onPathChosen: ((String) -> Unit)?,
) : IPlDialog(context) {
    /**
     * movingItems on this adapter is the selection; index 0 is read as the chosen folder by the
     * confirm, move and outcome steps.
     */
    private var adapter: MovingAdapter? = null
    /**
     * Consulted only when the confirm click is not for the external card.
     */
    private var callback: DocSelectListener? = null
    /**
     * Assigned only on the non-external branch of startSelection. The listener's progress and
     * dismiss calls go through it, so on the direct external branch they act on null or on an
     * earlier dialog.
     */
    private var loadingDialog: OnToOtherDialog? = null
    /**
     * Absolute folder path; loadDocList creates it if missing and preselects the list entry whose
     * absolutePath equals it.
     */
    private var currentPath = ""
    private var nameDialog: DocMaderDialog? = null

    init {
        // Runs once at construction; the content view must be set before any findViewById call in
        // initView.
        initView(context, mediaMode, selectingFiles, targetPath)
    }

    private fun showProcessDialog(
        i: Int,
        sDir: String,
        fileSys: Boolean,
        otherSd: Boolean,
        mdSize: Int,
        otherEnable: Boolean,
        confirm: () -> Unit
    ) {
        // The arguments are reordered for OutcomeDialog: the three booleans come before the count
        // i and mdSize.
        val maskingResultDialog = OutcomeDialog(
            context, mediaMode, sDir,
            fileSys, otherSd, otherEnable,
            i, mdSize,
            confirm
        )
        ProgressDialogHolder.instance.showDialogIfActive(
            theWinCtx,
            maskingResultDialog
        )
    }

    private fun initView(
        context: Context,
        mediaMode: String,
        selectingFiles: Boolean,
        docName: String?
    ) {
        Logger.debug(TAG, "nowKikDoc---$docName")
        setContentView(R.layout.dialog_fakerpick)
        window!!.let { win ->
            val l = win.attributes
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
            // wraps its content height.
            l.width = -1
            l.height = -2
            win.attributes = l
            win.setGravity(Gravity.BOTTOM)
        }
        // Touches outside are ignored, but Back still cancels.
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        val rootDir = StoragePaths.getDirForMode(mediaMode)
        val docFolder = docName ?: PreferenceHelper.getString(mediaMode, "Default")
        currentPath = rootDir + File.separator + docFolder
        val roots = File(rootDir).listFiles()
        // Example: rootDir /r, no targetPath and stored name "Default" gives /r/Default; if that
        // is missing and /r has entries, the first listed entry is used instead. If /r is empty,
        // the path is kept and loadDocList creates it.
        if ((roots?.size ?: 0) >= 1 && !File(currentPath).exists()) {
            currentPath = File(rootDir).listFiles()?.firstOrNull()?.absolutePath ?: currentPath
        }
        // The first lambda reacts to a selection change, and the second reacts to the add-folder
        // entry.
        adapter = MovingAdapter(true, mediaMode,
            {
                adapter?.notifyDataSetChanged()
                // With no selection, confirm is greyed and disabled. Otherwise the chosen folder's
                // name is stored under the mediaMode key, so the next opening preselects it.
                if (adapter?.movingItems.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_confirm)
                        .setTextColor(ContextCompat.getColor(context, R.color.typeface_999999))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                } else {
                    adapter?.movingItems?.get(0)?.file?.name?.let { name ->
                        PreferenceHelper.putString(mediaMode, name)
                    }
                    findViewById<TextView>(R.id.tv_confirm)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                }
            },
            {
                // Hides this dialog while the naming dialog is up; both outcomes of the naming
                // dialog bring it back.
                ProgressDialogHolder.instance.dismissDialogIfActive(
                    theWinCtx,
                    this@DocChooseDialog
                )
                showNameDialog(mediaMode, context)
            })

        // Confirm starts enabled whatever the selection; only later selection changes can disable
        // it.
        findViewById<TextView>(R.id.tv_confirm)
            .setTextColor(ContextCompat.getColor(context, R.color.white))
        findViewById<TextView>(R.id.tv_confirm).isEnabled = true
        findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(WallpaperClickListener(this, context, mediaMode, selectingFiles))
        findViewById<LimitList>(R.id.rv_doc_list).layoutManager = LinearLayoutManager(context)
        findViewById<LimitList>(R.id.rv_doc_list).adapter = adapter
        // Runs after the adapter is attached, so setData fills the visible list.
        loadDocList(context, mediaMode, adapter)
    }

    private fun showNameDialog(mediaMode: String, context: Context) {
        // Both branches of each if give the same string resource, so the text does not depend on
        // the mode. Neutral goes back to this dialog, and positive receives the typed name.
        nameDialog = DocMaderDialog.DgBuild(context)
            .setFolderPath(mediaMode).setRootName(
                if (StoragePaths.isPhotoOrVideoMode(mediaMode)) context.getString(R.string.doclist_append)
                else context.getString(R.string.doclist_append)
            ).setDetailText(
                if (StoragePaths.isPhotoOrVideoMode(mediaMode)) context.getString(R.string.fill_doclist_title)
                else context.getString(R.string.fill_doclist_title)
            )
            .setNeutralListener { dialog, which -> onNameDialogConfirm(dialog, which) }
            .setPositiveCallback { seciName -> onDocNameEntered(mediaMode, context, seciName) }.build()
        // Shown through attachDialog rather than through ProgressDialogHolder.
        nameDialog?.let { attachDialog(it) }
    }

    /**
     * Neutral button: swaps the naming dialog back out for this one without changing the list.
     */
    private fun onNameDialogConfirm(dialog: DialogInterface, which: Int) {
        ProgressDialogHolder.instance.dismissDialogIfActive(
            theWinCtx,
            nameDialog
        )
        ProgressDialogHolder.instance.showDialogIfActive(
            theWinCtx,
            this@DocChooseDialog
        )
    }

    private fun onDocNameEntered(mediaMode: String, context: Context, seciName: String) {
        // The old selection is cleared first, because loadDocList only appends the newly matching
        // item.
        adapter?.movingItems?.clear()
        // Example: name "Trip" gives root/Trip. loadDocList then creates that folder and marks it
        // as selected.
        currentPath = StoragePaths.getDirForMode(mediaMode) + File.separator + seciName
        ProgressDialogHolder.instance.dismissDialogIfActive(
            theWinCtx,
            nameDialog
        )
        loadDocList(context, mediaMode, adapter)
        attachDialog(this)
    }

    /**
     * Reached through the companion's onSelectDirClickFor. The chosen folder's name is persisted
     * before any path is taken.
     */
    private fun onSelectDirClick(
        context: Context,
        mediaMode: String,
        isExtrSd: Boolean,
        view: View
    ) {
        Logger.debug(TAG, "select dir")
        // Without a selection the dialog stays open and only a toast appears.
        if (adapter?.movingItems.isNullOrEmpty()) {
            ToastUtil.showToast(
                context.resources
                    .getString(R.string.pick_doclist)
            )
            return
        }
        // Stores an empty string when the first item has no file.
        val name = adapter?.movingItems?.get(0)?.file?.name ?: ""
        PreferenceHelper.putString(mediaMode, name)
        Logger.debug(
            TAG,
            "cache name " + PreferenceHelper.getString(mediaMode)
        )
        ProgressDialogHolder.instance.dismissDialogIfActive(
            theWinCtx,
            this@DocChooseDialog
        )
        Logger.debug(TAG, StoragePaths.getRootSdCardDir())
        // These loops and logs only trace which selected files sit under the SD root; they change
        // no state.
        selectedMedia?.forEach { item ->
            Logger.debug(TAG, item.path)
            Logger.debug(
                TAG,
                item.path.contains(StoragePaths.getRootSdCardDir())
            )
        }
        Logger.debug(
            TAG,
            "boolean  " + selectedMedia?.firstOrNull { it -> StoragePaths.isOnOtherSd(
                File(it.path)
            ) })
        // The external-card case moves files directly with the flag false. Otherwise only a set
        // callback is notified; with no callback nothing else happens.
        if (isExtrSd) {
            startSelection(isExtrSd, mediaMode, selectedMedia, context, false)
        } else if (callback != null) {
            val path =
                adapter?.movingItems?.get(0)?.file?.absolutePath
            if (path != null && callback != null) {
                callback?.onDocSelected(
                    path,
                    adapter?.movingItems
                        ?.get(0)?.file?.name ?: ""
                )
            }
        }
    }

    /**
     * isExtrSd true copies straight into the selected folder with otherSd true. Otherwise an
     * OnToOtherDialog is shown first, and its callback supplies the otherSd value.
     */
    private fun startSelection(
        isExtrSd: Boolean,
        mediaMode: String,
        selectedMedia: List<PlMediaBean>?,
        context: Context,
        flag: Boolean
    ) {
        Logger.debug(TAG, "isExtrSd$flag")
        if (isExtrSd) {
            Logger.debug(TAG, "Start---click$isExtrSd")
            Logger.debug(
                TAG,
                "Start---click---value" + isExtrSd + "----" + adapter?.movingItems?.get(
                    0
                )?.file?.absolutePath
            )
            Logger.debug(TAG, "Start---click——$selectedMedia")
            // Stops silently when nothing is selected.
            val desDir = adapter?.movingItems?.get(0)?.file?.absolutePath ?: return
            if (!selectedMedia.isNullOrEmpty()) {
                checkSpaceAndCopy(
                    context, desDir, mediaMode,
                    true, selectedMedia
                )
            } else {
                // Builds PlMediaBeans from the cached selections on the calling thread: path from
                // desc, title as name, video duration or 0 when null, the current time, a mime
                // type and the icon.
                val realList =
                    PhotoScanCache.instance.docSelections.map { bean ->
                        val file =
                            bean.file
                        PlMediaBean().apply {
                            path = file.desc
                            fileName = file.title
                            duration = VideoHandler.makeTimeOfVideo(
                                file.desc
                            )
                                ?: 0L
                            time = System.currentTimeMillis()
                            mimeType = MimeTypes.loadMt(
                                file.desc,
                                false
                            )
                            iconRes = bean.file.iconData.image
                        }
                    }.toMutableList()
                checkSpaceAndCopy(
                    context, desDir, mediaMode, true,
                    realList
                )
            }
        } else {
            // The count passed in is selectedMedia's size, or the cached selection count when
            // selectedMedia is null or empty.
            loadingDialog = OnToOtherDialog(
                context,
                isExtrSd,
                mediaMode,
                if (selectedMedia.isNullOrEmpty()) PhotoScanCache.instance.docSelections.size else selectedMedia.size,
                flag
            ) { isExtrSd1 ->
                Logger.debug(TAG, "Start---click")
                Logger.debug(
                    TAG,
                    "Start---click---value" + adapter?.movingItems
                        ?.get(0)?.file?.absolutePath
                )
                // The destination is read when the dialog's callback fires, not when the dialog
                // was built.
                val desDir = adapter?.movingItems?.get(0)?.file?.absolutePath ?: return@OnToOtherDialog
                if (!selectedMedia.isNullOrEmpty()) {
                    checkSpaceAndCopy(
                        context, desDir, mediaMode,
                        isExtrSd1, selectedMedia
                    )
                } else {
                    // The same mapping as above, but built on a worker thread; checkSpaceAndCopy
                    // is then posted back to the main thread.
                    ThreadUtils.execute {
                        val refresh =
                            PhotoScanCache.instance.docSelections.map { bean ->
                                val file =
                                    bean.file
                                PlMediaBean().apply {
                                    path = file.desc
                                    fileName = file.title
                                    duration = VideoHandler.makeTimeOfVideo(
                                        file.desc
                                    )
                                        ?: 0L
                                    time = System.currentTimeMillis()
                                    mimeType = MimeTypes.loadMt(
                                        file.desc,
                                        false
                                    )
                                    iconRes = bean.file.iconData.image
                                }
                            }.toMutableList()
                        ThreadUtils.runOnMainThread {
                            checkSpaceAndCopy(
                                context, desDir,
                                mediaMode, isExtrSd1, refresh
                            )
                        }
                    }
                }
            }
            ProgressDialogHolder.instance.showDialogIfActive(
                theWinCtx,
                loadingDialog
            )
            // The toast appears only if the user stopped the work before the dialog was dismissed.
            loadingDialog?.setOnDismissListener { dialog ->
                onDismissed(
                    context,
                    dialog
                )
            }
        }
    }

    /**
     * Shows the toast only when the loading dialog reports stopped as true; a plain dismiss shows
     * nothing.
     */
    private fun onDismissed(context: Context, dialog: DialogInterface) {
        if (loadingDialog?.stopped == true) {
            ToastUtil.showToast(
                context.resources.getString(R.string.fake_you_distube)
            )
        }
    }

    private fun checkSpaceAndCopy(
        context: Context,
        desDir: String,
        mediaMode: String,
        otherSd: Boolean,
        selectedMedia: List<PlMediaBean>
    ) {
        // Splits the total byte size by whether each file lives on the other SD card.
        val otherSdSize =
            selectedMedia.filter { StoragePaths.isOnOtherSd(File(it.path)) }
                .map { path ->
                    File(path.path).length()
                }
                .sum() //扩展卡的大小
        Logger.debug(TAG, StoragePaths.formatFileSize(otherSdSize))
        val inStorageSize =
            selectedMedia.filter { !StoragePaths.isOnOtherSd(File(it.path)) }
                .map { path ->
                    File(path.path).length()
                }
                .sum() //机内的大小
        Logger.debug(TAG, StoragePaths.formatFileSize(inStorageSize))
        // SD free space is queried only when some bytes are on the card and its path is known.
        // With SD bytes but an empty path, the free space stays 0 and the card counts as short.
        val usableStorageSize = if (otherSdSize > 0 && StoragePaths.otherSdPath.isNotEmpty()) {
            SdTool.getAvailableSizeByPath(StoragePaths.otherSdPath)
        } else 0
        Logger.debug(TAG, StoragePaths.formatFileSize(usableStorageSize))
        // Internal files are checked against the free space at the destination folder.
        val sdAvailSize = SdTool.getAvailableSizeByPath(desDir)
        Logger.debug(TAG, StoragePaths.formatFileSize(sdAvailSize))
        // Example: 300 MB internal and 200 MB on the card, with 250 MB free at desDir and 500 MB
        // on the card, gives inNeed 50 MB and sdNeed 0, so the no-space dialog shows 50 MB.
        val inNotEnough = inStorageSize > 0 && inStorageSize > sdAvailSize //机内不够
        val sdNotEnough = otherSdSize > 0 && otherSdSize > usableStorageSize //扩展卡不够
        val inNeed =
            if (inNotEnough) inStorageSize - sdAvailSize else 0 //机内计算需要多少空间
        val sdNeed =
            if (sdNotEnough) otherSdSize - usableStorageSize else 0 //扩展卡计算需要多少空间
        if (inNeed > 0) StoragePaths.formatFileSize(inNeed) //计算还需要多少空间
        if (sdNeed > 0) StoragePaths.formatFileSize(sdNeed)
        // The listener is registered on the hub before the service is started.
        if (!inNotEnough && !sdNotEnough) {
            // The listener unregisters itself through this holder once the work is flagged
            val hub = Ref.ObjectRef<FakeCallbackHub.FakeCallback?>()
            val listener = MaskResultListener(mediaMode, hub, this, selectedMedia, desDir)
            // Filled in after construction because the listener needs a handle to itself to
            // unregister.
            hub.element = listener
            FakeCallbackHub.addCallback(listener)
            ProcessDocsService.startHideService(
                context, mediaMode, desDir,
                otherSd, selectedMedia.toMutableList()
            )
        } else {
            // Posted to the main thread because checkSpaceAndCopy can be reached from the callback
            // of another dialog.
            ThreadUtils.runOnMainThread {
                showNoSpaceDialog(context, inNeed, sdNeed)
            }
        }
    }

    /**
     * Ignores every event whose string is not ProcessDocsService.NOSEE_MODE_EXTRA. The mediaMode
     * argument is not stored.
     */
    private class MaskResultListener(
        mediaMode: String,
        private val callbackRef: Ref.ObjectRef<FakeCallbackHub.FakeCallback?>,
        private val host: DocChooseDialog,
        private val selectedMedia: List<PlMediaBean>,
        private val desDir: String
    ) : FakeCallbackHub.FlaggedCallback {

        override fun onProgress(countString: String, value: Int, total: Int) {
            if (countString != ProcessDocsService.NOSEE_MODE_EXTRA) return
            // Progress shows only when loadingDialog is set.
            host.loadingDialog?.showCount(value, total)
        }

        override fun onStart(codeString: String) {}
        override fun onFlagged(
            countString: String,
            rawCount: Int,
            otherSd: Boolean
        ) {
            if (countString != ProcessDocsService.NOSEE_MODE_EXTRA) return
            rawCount.toString()
            // A null holder ends the call, so the steps below run only for a registered listener.
            val hub = callbackRef.element ?: return
            // Unregisters first, then dismisses the progress dialog, clears the cached selections
            // and shows the outcome.
            FakeCallbackHub.removeCallback(hub)
            ProgressDialogHolder.instance.dismissDialogIfActive(
                host.theWinCtx,
                host.loadingDialog
            )
            PhotoScanCache.instance.docSelections.clear()
            Logger.debug(TAG, "interface maskSucc")
            // Example: 10 selected and rawCount 8 passes true as the otherSd argument; 10 selected
            // and 10 processed passes false.
            host.showProcessDialog(
                rawCount, File(desDir).name,
                otherSd,
                rawCount != selectedMedia.size,
                selectedMedia.size,
                StoragePaths.isStopRequested,
            ) {
                // Confirm reports the folder selected at that moment, or an empty string when none
                // is selected.
                host.onPathChosen?.invoke(
                    host.adapter?.movingItems
                        ?.get(0)?.file?.absolutePath ?: ""
                )
            }
        }
    }

    /**
     * The two sizes are the shortfalls, not the totals. Any running progress is cancelled before
     * the toast and the dialog appear.
     */
    private fun showNoSpaceDialog(
        context: Context,
        inStorageSize: Long,
        otherSdSize: Long
    ) {
        ProgressDialogHolder.instance.cancelProgressSafely()
        ToastUtil.showToast(
            context.resources.getString(R.string.can_use_wrok_phone)
        )
        // Shows the combined shortfall; for example, 50 MB internal plus 0 on the card shows 50
        // MB.
        FakerOutcomeDialog(
            context, StoragePaths.formatFileSize(
                inStorageSize + otherSdSize
            ) ?: ""
        ) {
            // This dismiss passes the plain context instead of theWinCtx.
            ProgressDialogHolder.instance.dismissDialogIfActive(
                context,
                loadingDialog
            )
        }.show()
    }

    /**
     * Lists the folders and marks the selected one, appending any match to the adapter's
     * movingItems. Callers clear that list first when a fresh selection is needed.
     */
    private fun loadDocList(
        context: Context,
        mediaMode: String,
        adapter: MovingAdapter?
    ) {
        val file = File(currentPath)
        if (!file.exists()) {
            // Creating the current folder before listing makes it appear in the list and lets it
            // be preselected.
            file.mkdirs()
        }
        var defaultFileBean: MovingBean? = null
        val rootDir = StoragePaths.getDirForMode(mediaMode)
        File(rootDir).listFiles()?.let {
            ArrayList(
                it.toMutableList()
            )
        }?.let { rootList ->
            if (StoragePaths.otherSdPath.isNotEmpty()) {
                val other = OtherFileUser.findRootPermission(
                    context,
                    StoragePaths.otherSdPath
                )
                // Folders under the card's copy of the mode directory are added only when
                // findRootPermission returns false.
                if (!other) {
                    File(
                        StoragePaths.resolveSdDestination(
                            context,
                            StoragePaths.getDirForMode(mediaMode)
                        )
                    ).listFiles()?.let { ext ->
                        rootList.addAll(
                            ext
                        )
                    }
                }
            }
            //获取所有目录
            rootList.filter { f -> f.isDirectory && !StoragePaths.getHiddenPaths().contains(f.name) }
                .distinctBy { f -> f.name }
                //对目录文件排序
                .sortedWith(LastModifiedComparator())
                .map { fileItem ->
                    //如果是当前文件夹，则设置选择
                    val isSelect = currentPath == fileItem.absolutePath
                    // Comparing absolute paths means a same-named folder on the card does not
                    // match an internal currentPath.
                    val item = MovingBean(fileItem, isSelect)
                    if (isSelect) {
                        adapter?.movingItems?.add(item)
                        findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                        findViewById<TextView>(R.id.tv_confirm).setTextColor(
                            ContextCompat
                                .getColor(context, R.color.white)
                        )
                    }
                    // The folder literally named "Default" is remembered so it can be moved to the
                    // front.
                    if ("Default" == fileItem.name) {
                        defaultFileBean = item
                    }

                    item
                }.let {
                    //加入目录列表
                    val fileListDirs = ArrayList<IBean>()
                    fileListDirs.addAll(it)
                    defaultFileBean?.let { item ->
                        val defaultIndex = fileListDirs.indexOf(item)
                        val firstIndex = 0
                        // A swap rather than a move: [A, B, Default, C] becomes [Default, B, A,
                        // C].
                        Collections.swap(fileListDirs, defaultIndex, firstIndex)
                    }
                    // Both branches append the same trailing add-folder entry.
                    if (StoragePaths.isPhotoOrVideoMode(mediaMode)) {
                        fileListDirs.add(
                            AddtionBean(
                                context
                                    .getString(
                                        R.string.born_one_doclist
                                    )
                            )
                        )
                    } else {
                        fileListDirs.add(
                            AddtionBean(
                                context
                                    .getString(
                                        R.string.born_one_doclist
                                    )
                            )
                        )
                    }
                    //设置目录文件
                    adapter?.setData(fileListDirs)
                }
        }
    }

    /**
     * Must be set before confirm for non-external selections to be reported.
     */
    fun setDocSelectListener(callback: DocSelectListener) {
        this.callback = callback
    }

    /**
     * Orders directories newest-modified first, so the list opens with recently changed folders;
     * distinctBy has already kept the first copy of each name, internal entries before card
     * entries.
     */
    private class LastModifiedComparator :
        Comparator<File> {
        override fun compare(
            o1: File?,
            o2: File?
        ): Int {
            // The arguments are swapped for descending order. Example: o1 at 100 and o2 at 200
            // returns a positive value, so o2 sorts first.
            return compareValues(o2?.lastModified(), o1?.lastModified())
        }
    }

    interface DocSelectListener {
        /**
         * Receives the chosen folder's absolute path and its name.
         */
        fun onDocSelected(doc: String, name: String)
    }

    companion object {
        /**
         * Log tag used by this class and its nested listener.
         */
        const val TAG = "BoxChoose"

        /**
         * Exposes the private onSelectDirClick as a static method, so Java code such as the
         * confirm click handler can call it.
         */
        @JvmStatic
        fun onSelectDirClickFor(dialog: DocChooseDialog, context: Context, mediaMode: String, isExtrSd: Boolean, view: View) =
            dialog.onSelectDirClick(context, mediaMode, isExtrSd, view)
    }
}
