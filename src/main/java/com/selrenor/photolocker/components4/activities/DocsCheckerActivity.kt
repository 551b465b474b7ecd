/*
 * Lets the user browse storage folders, tick documents into the shared
 * PhotoScanCache.docSelections set, choose a destination folder and hand the chosen files to
 * ProcessDocsService. Browsing runs through navigateTo. An empty path lists the storage roots
 * collected in theRootDocs, or opens the only root directly; any other path is loaded by the
 * presenter, which reports back through onListLoaded. The pickup button leads through
 * startPickFlow to an OnToOtherDialog. Its confirm callback builds PlMediaBean entries and calls
 * processFiles, which checks free space, registers a FakeCallbackHub listener and starts the
 * service. The selection set is cleared when a run is flagged and when the activity is destroyed.
 */
package com.selrenor.photolocker.components4.activities

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.FileListLoader
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.apputil.lockerfold.FileUser
import com.selrenor.photolocker.apputil.lockerfold.MimeTypes
import com.selrenor.photolocker.apputil.lockerfold.OtherFileUser
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.lockerfold.UserFileReal
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.VideoHandler
import com.selrenor.photolocker.apputil.photohandler.beginWithDest
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.photobean.DocListChooBean
import com.selrenor.photolocker.photobean.ManageDocBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.persenter.BoxChoosePresenter
import com.selrenor.photolocker.recyclerlist.adapters.DocListAdapter2
import com.selrenor.photolocker.screen.dialogs.DocChooseDialog
import com.selrenor.photolocker.screen.dialogs.FakerOutcomeDialog
import com.selrenor.photolocker.screen.dialogs.OnToOtherDialog
import com.selrenor.photolocker.screen.dialogs.OutcomeDialog
import contract.ProgressContract
import activity.PhotoScanCache
import activity.ProgressDialogHolder
import java.io.File

/**
 * Of the ProgressContract callbacks, only onListLoaded does any work; onProgress and onItemChecked
 * are empty.
 */
class DocsCheckerActivity : BaseActivity<BoxChoosePresenter>(), ProgressContract.Listener {

    /**
     * The absolute destination folder used for processing. refreshHeader recomputes it from the
     * intent and preferences on every header refresh, and the DocChooseDialog listener overwrites
     * it. startPickFlow reads it only when the user confirms.
     */
    var selectedDest: String = ""

    /**
     * The folder being shown. Null or empty means the list of storage roots, and goBack depends on
     * that.
     */
    private var currentPath: String? = null
    /**
     * Read from the "media_type" extra, or empty when the extra is absent. It is passed on to the
     * presenter, the list beans, every dialog and the service.
     */
    private val mediaMode: String by lazy { intent.getStringExtra("media_type") ?: "" }
    /**
     * The last OnToOtherDialog shown. The processFiles listener updates its counter and dismisses
     * it.
     */
    private var currentDocChooseDialog: OnToOtherDialog? = null
    private var adapter: DocListAdapter2? = null
    /**
     * Maps each storage root path to its display label. Entries are only ever put, never removed,
     * so returning to the root list overwrites the same keys. LinkedHashMap keeps discovery order
     * for the list that goBack rebuilds.
     */
    private var theRootDocs = LinkedHashMap<String, String?>()

    override fun loadViewLayout(): Int {
        return R.layout.activity_docschecker
    }

    override fun onProgress(i: Int, i1: Int) {
    }

    override fun onItemChecked(index: Int) {
    }

    /**
     * Receives both presenter results and the root lists built locally. It cancels the progress
     * dialog opened before navigation, then maps folders to ManageDocBean and files to
     * DocListChooBean.
     */
    override fun onListLoaded(list: ArrayList<EleBean?>?) {
        ProgressDialogHolder.cancelProgressSafely()
        Logger.debug(
            TAG,
            "currentPath) +" + list?.map { it?.desc }
        )
        // Only a non-null empty list takes this branch. A null list goes to the else branch, where
        // the safe calls end up passing null to setData.
        if (list?.size == 0) {
            findViewById<View>(R.id.theViewNull).showView()

            adapter?.setData(ArrayList())
        } else {
            findViewById<View>(R.id.theViewNull).hideView()
            // The non-null assertion throws if any entry in the list is null.
            adapter?.setData(list?.map { item ->
                if (item!!.isDirectory) {
                    ManageDocBean(item, mediaMode = mediaMode)
                } else {
                    DocListChooBean(item, mediaMode)
                }
            }?.let { ArrayList<IBean>(it) })
        }

        // Rerunning onPrepareOptionsMenu lets the select-all switch match the new contents.
        invalidateOptionsMenu()
    }

    /**
     * Sets up the toolbar, the header and the adapter before the first navigation. A missing or
     * empty NOW_DOC_DEST_EXTRA starts at the storage roots.
     */
    override fun loadWidget() {
        updateTheBack()
        showTheActbar(getString(R.string.faker_docinclude))



        refreshHeader()
        // The first lambda runs on every selection change and refreshes the counter, its colour
        // and the menu icon. The second receives the clicked folder item.
        adapter = DocListAdapter2({

            refreshHeader()
            invalidateOptionsMenu()

        }, { desc ->
            Logger.debug(
                TAG,
                desc?.desc + "" + OtherFileUser.findRootPermission(this, desc?.desc)
            )
            Logger.debug(
                TAG,
                "it?.desc + \"\" + OtherFileUser.findRootPermission(this, it?.desc" + "   " + theRootDocs
            )
            // A root entry of the other SD card is only opened here while the root permission is missing
            if (theRootDocs.containsKey(desc?.desc)) {
                if (desc?.desc == StoragePaths.otherSdPath) {
                    if (OtherFileUser.findRootPermission()) {
                        return@DocListAdapter2
                    }
                }

            }
            // This progress dialog stays up until onListLoaded cancels it.
            ProgressDialogHolder.obtainProgressDialog(this)
            navigateTo(desc?.desc)
        })
        findViewById<RecyclerView>(R.id.ubtDocs).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ubtDocs).adapter = adapter
        navigateTo(intent.getStringExtra(NOW_DOC_DEST_EXTRA))
    }

    /**
     * Colours ubtCkAll blue when anything is selected and grey otherwise. It also reattaches both
     * click listeners and recomputes selectedDest, so it resets a destination chosen earlier in
     * the dialog.
     */
    private fun refreshHeader() {
        findViewById<TextView?>(R.id.ubtCkAll)?.isSelected =
            (PhotoScanCache.docSelections.size > 0)

        if (PhotoScanCache.docSelections.size > 0) {
            findViewById<TextView>(R.id.ubtCkAll).setTextColor(resources.getColor(R.color.typeface_2F80ED))
        } else {
            findViewById<TextView>(R.id.ubtCkAll).setTextColor(resources.getColor(R.color.typeface_a7b5da))
        }
        findViewById<TextView?>(R.id.ubtCkAll)?.setOnClickListener(DocsCheckerActivityFirstClickListener(this))


        findViewById<TextView>(R.id.ubtCkAll).text = buildSelectedTitle()


        // mediaTypePath is the mode's root directory. mediaTypePath_1 is the folder name saved
        // under the preference keyed by mediaMode, and it falls back to "Default".
        val mediaTypePath = mediaMode.let { StoragePaths.getDirForMode(it) }
        val mediaTypePath_1 = PreferenceHelper.getString(mediaMode, "Default")
        val nowCheckedDoc = intent.getStringExtra(NOW_CHECKED_DOC_EXTRA)
        // Example: with no extra, a mode directory of /x/docs and a saved name of Work, the
        // destination becomes /x/docs/Work. If that folder does not exist and /x/docs has entries,
        // the first entry returned by listFiles is used instead; the order of listFiles is
        // unspecified.
        if (nowCheckedDoc == null || nowCheckedDoc.isEmpty()) {
            this.selectedDest =
                mediaTypePath + File.separator + mediaTypePath_1

            // Fall back to an existing folder when the saved one is gone
            if ((File(mediaTypePath).listFiles()?.size ?: 0) >= 1 && !File(selectedDest).exists()) {
                this.selectedDest = File(mediaTypePath).listFiles()?.firstOrNull()?.absolutePath
                    ?: selectedDest
            }
        } else {
            // With the extra present, the destination is the mode directory joined with that name,
            // and its existence is not checked.
            this.selectedDest = mediaTypePath + File.separator + nowCheckedDoc
        }
        // The label shows the saved preference name even when the extra decided selectedDest.
        findViewById<TextView>(R.id.ubtDest).text = mediaTypePath_1
        findViewById<RelativeLayout>(R.id.ubtSelectDest).setOnClickListener(DocsCheckerActivitySecondClickListener(this))
    }

    /**
     * Example: three selected documents give the include_base text followed by " ( 3 )".
     */
    private fun buildSelectedTitle(): String {
        return (getString(R.string.include_base)) + " ( ${PhotoScanCache.docSelections.size} )"
    }


    override fun preBuild(): BoxChoosePresenter? {
        return BoxChoosePresenter()
    }


    /**
     * Reached through onPickupClickStatic. With a selection it requests an interstitial and starts
     * the non-trash flow with no prebuilt list and canCalc false. With nothing selected it only
     * shows a toast.
     */
    private fun onPickupClicked(view: View?) {
        if (PhotoScanCache.docSelections.size > 0) {
            AdManager.getInstance().loadInterstitialAd(this, "")
            startPickFlow(
                false,
                mediaMode,
                null,
                fixContext(),
                false
            )
        } else {
            ToastUtil.showToast(getString(R.string.a_docs_new_pickup))
        }

    }

    /**
     * Reached through onDestClickStatic, and the dialog opens seeded with NOW_CHECKED_DOC_EXTRA.
     * Picking a folder stores its path in selectedDest and shows its name. The trailing lambda
     * calls beginWithDest with the path the dialog passes.
     */
    private fun onSelectDestClicked(view: View?) {

        DocChooseDialog(
            this,
            mediaMode = mediaMode,
            targetPath = intent.getStringExtra(NOW_CHECKED_DOC_EXTRA)
        ) { currentPath ->
            beginWithDest(
                fixContext(),
                mediaMode, currentPath
            )
        }.apply {
            setDocSelectListener(object : DocChooseDialog.DocSelectListener {
                override fun onDocSelected(
                    info: String,
                    name: String
                ) {
                    this@DocsCheckerActivity.selectedDest = info
                    findViewById<TextView>(R.id.ubtDest).text = name
                }
            })
        }.show()

    }

    /**
     * Flips the selection: when everything is already selected it clears the selection, otherwise
     * it selects all. The menu icon, the rows and the header counter are then refreshed.
     */
    private fun toggleSelectAll() {
        adapter?.apply {
            selectAll(!isAllSelected())
        }
        mediaMode
        if (adapter!!.isAllSelected()) {
            adapter?.getData()?.size

        }

        invalidateOptionsMenu()
        adapter?.notifyDataSetChanged()
        refreshHeader()
    }

    /**
     * Sets the path first so the path label changes before loading begins.
     */
    private fun navigateTo(path: String?) {
        setCurrentPath(path)
        Logger.debug(TAG, "currentPath) +$path")
        if (currentPath == null || currentPath?.isEmpty() == true) {
            val storageDirectories = SdTool.getStorageDirectories(this)
            if (storageDirectories != null) {
                // Index 0 gets the work_in_phone label and index 1 the unflod_workphone label. Any
                // further volume is labelled with its own path.
                for ((index, storage) in storageDirectories.withIndex()) {
                    when (index) {
                        0 -> {
                            theRootDocs.put(
                                storage.path,
                                resources.getString(R.string.work_in_phone)
                            )
                        }
                        1 -> {
                            theRootDocs.put(
                                storage.path,
                                resources.getString(R.string.unflod_workphone)
                            )
                        }
                        else -> {
                            theRootDocs.put(storage.path, storage.path)
                        }
                    }
                }
                Logger.debug(TAG, theRootDocs)
                // With a single volume, the volume is opened directly rather than shown as a
                // one-item root list. At that root goBack then returns false, and the back press
                // closes the activity.
                if (storageDirectories.size == 1) {
                    setCurrentPath(storageDirectories[0].path)
                    Logger.debug(TAG, "currentPath_result) +$currentPath")
                    presenter!!.loadFiles(
                        currentPath,
                        mediaMode
                    )
                } else {
                    // With several volumes, the root list is built locally through toEleBean and
                    // shown without the presenter.
                    val ds = ArrayList<EleBean?>()
                    ds.addAll(
                        storageDirectories.map { storage -> toEleBean(storage.path) })
                    onListLoaded(ds)
                }
            }

        } else {
            presenter!!.loadFiles(
                currentPath,
                mediaMode
            )
        }

    }

    /**
     * An empty or null path shows the phone label; any other path shows its absolute form.
     */
    private fun setCurrentPath(path: String?) {
        if (path == null || path.isEmpty()) {
            findViewById<TextView>(R.id.ubtCurrPath).text =
                resources.getString(R.string.work_in_phone)
        } else {
            findViewById<TextView>(R.id.ubtCurrPath).text =
                File(path).absolutePath
        }
        currentPath = path
    }

    /**
     * Builds a UserFileReal from the path, its permission letters and its modification time, then
     * turns it into a bean with FileListLoader. When the path is a known root, its label replaces
     * the shown name.
     */
    private fun toEleBean(docPath: String): EleBean {
        val file = File(docPath)
        return FileListLoader.buildBean(
            UserFileReal(
                file.path,
                FileUser.permissionLetters(file),
                file.lastModified(),
                0L,
                true
            ),
            this
        ).apply {
            if (theRootDocs.containsKey(desc)) {
                setShowName(theRootDocs[desc])
            }
        }
    }

    /**
     * The OutcomeDialog is shown only while ProgressDialogHolder considers this activity active.
     * Confirming the dialog runs confirmCallback.
     */
    private fun showMaskDialog(
        total: Int,
        destName: String,
        mode: Boolean,
        shouldShow: Boolean,
        otherCount: Int,
        canCalc: Boolean,
        confirmCallback: () -> Unit
    ) {
        val dialog = OutcomeDialog(
            fixContext(),
            mediaMode,
            destName,
            mode,
            shouldShow,
            canCalc,
            total,
            otherCount
        ) {
            confirmCallback.invoke()
        }
        ProgressDialogHolder.showDialogIfActive(this, dialog)
    }

    /**
     * With isFromTrash1 true, files are processed at once with needOpenSd set to true. Otherwise
     * an OnToOtherDialog asks first and supplies needOpenSd. The dialog's count is the size of
     * plMediaInoList when that list is non-empty, and the selection count otherwise. The only call
     * here passes false and null.
     */
    private fun startPickFlow(
        isFromTrash1: Boolean,
        mediaMode: String,
        plMediaInoList: List<PlMediaBean>?,
        context: Context,
        canCalc: Boolean
    ) {
        Logger.debug("BoxChoose", "sdIs$canCalc")
        if (isFromTrash1) {
            Logger.debug("BoxChoose", "Start---click$isFromTrash1")
            Logger.debug("BoxChoose", "Start---click---value$isFromTrash1----$selectedDest")
            Logger.debug("BoxChoose", "Start---click——$plMediaInoList")
            val destPath = selectedDest
            if (plMediaInoList != null && plMediaInoList.isNotEmpty()) {
                processFiles(context, destPath, mediaMode, true, plMediaInoList)
            } else {
                processFiles(
                    context,
                    destPath,
                    mediaMode,
                    true,
                    PhotoScanCache.docSelections.map { bean ->
                        val file = bean.file
                        // Each selected document becomes a PlMediaBean. The duration comes from
                        // VideoHandler, or 0 when that returns null, and the time is the moment of
                        // conversion.
                        PlMediaBean().apply {
                            path = file.desc
                            fileName = file.title
                            duration = VideoHandler.makeTimeOfVideo(file.desc) ?: 0L
                            time = System.currentTimeMillis()
                            mimeType = MimeTypes.loadMt(file.desc, false)
                            iconRes = bean.file.iconData.image
                        }

                    }.toMutableList()
                )
            }
        } else {
            currentDocChooseDialog =
                OnToOtherDialog(
                    context,
                    isFromTrash1,
                    mediaMode,
                    (if (plMediaInoList.isNullOrEmpty()) PhotoScanCache.docSelections.size else plMediaInoList.size),
                    canCalc
                ) { needOpenSd ->
                    Logger.debug("BoxChoose", "Start---click")
                    Logger.debug("BoxChoose", "Start---click---value$selectedDest")
                    // selectedDest is read inside the callback, so the value current at confirm
                    // time is used.
                    val dirPath = selectedDest
                    if (plMediaInoList != null && plMediaInoList.isNotEmpty()) {
                        processFiles(
                            context,
                            dirPath,
                            mediaMode,
                            needOpenSd,
                            plMediaInoList
                        )
                    } else {
                        // Build the media list off the main thread, then process on it
                        ThreadUtils.execute {
                            val list =
                                PhotoScanCache.docSelections.map { bean ->
                                    val file = bean.file
                                    PlMediaBean().apply {
                                        path = file.desc
                                        fileName = file.title
                                        duration = VideoHandler.makeTimeOfVideo(file.desc) ?: 0L
                                        time = System.currentTimeMillis()
                                        mimeType = MimeTypes.loadMt(file.desc, false)
                                        iconRes = bean.file.iconData.image
                                    }

                                }.toMutableList()
                            ThreadUtils.runOnMainThread {
                                processFiles(
                                    context,
                                    dirPath,
                                    mediaMode,
                                    needOpenSd,
                                    list
                                )
                            }
                        }

                    }
                }

            // The dialog is shown only while the activity is active; the dismiss listener is
            // attached after that.
            val dialog = currentDocChooseDialog
            ProgressDialogHolder.showDialogIfActive(
                this@DocsCheckerActivity,
                dialog
            )
            // The toast is shown only when the user stopped the work.
            currentDocChooseDialog?.setOnDismissListener {
                if (currentDocChooseDialog?.stopped == true) {
                    ToastUtil.showToast(context.resources.getString(R.string.fake_you_distube))
                }
            }
        }
    }

    /**
     * Sizes are summed separately for files on the other SD card and files elsewhere. Each group
     * is compared with the free space where it applies: other-card files against otherSdPath, the
     * rest against the destination.
     */
    private fun processFiles(
        context: Context,
        dirPath: String,
        mediaMode: String,
        needOpenSd: Boolean,
        selectedFiles: List<PlMediaBean>
    ) {
        val selectedOtherSize = selectedFiles.filter { bean ->
            StoragePaths.isOnOtherSd(
                File(bean.path)
            )
        }.map { bean -> File(bean.path).length() }.sum()
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(selectedOtherSize))

        val selectedNormalSize = selectedFiles.filter { bean ->
            !StoragePaths.isOnOtherSd(
                File(bean.path)
            )
        }.map { bean -> File(bean.path).length() }.sum()
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(selectedNormalSize))
        // The other card's free space is queried only when some selected file lies on it and
        // otherSdPath is non-empty. Otherwise it is 0, which is harmless because normalShortage
        // also requires selectedOtherSize greater than 0.
        val availableNormal = if (selectedOtherSize > 0) {
            if (StoragePaths.otherSdPath.length > 0) {
                SdTool.getAvailableSizeByPath(StoragePaths.otherSdPath)
            } else 0L
        } else 0L
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(availableNormal))
        val availableDest = SdTool.getAvailableSizeByPath(dirPath)
        Logger.debug("BoxChoose", StoragePaths.formatFileSize(availableDest))
        // Example: 100 MB of ordinary files and 50 MB free at the destination give destShortage
        // true and a missing amount of 50 MB. With nothing on the other card, the shortage dialog
        // reports 50 MB.
        val destShortage = selectedNormalSize > 0 && selectedNormalSize > availableDest
        val normalShortage = selectedOtherSize > 0 && selectedOtherSize > availableNormal
        val normalShortageAmount = if (destShortage) selectedNormalSize - availableDest else 0L
        val shortageAmount = if (normalShortage) selectedOtherSize - availableNormal else 0L
        if (normalShortageAmount > 0) {
            normalShortageAmount.let { StoragePaths.formatFileSize(it) }
        }
        if (shortageAmount > 0) {
            shortageAmount.let { StoragePaths.formatFileSize(it) }
        }

        // The listener is registered before the service starts, so no early callback can be
        // missed. callbackRef lets the listener remove itself.
        if (!destShortage && !normalShortage) {
            var callbackRef: FakeCallbackHub.FakeCallback? = null
            val listener = object : FakeCallbackHub.FlaggedCallback {
                override fun onStart(tag: String) {

                }

                // Events whose tag differs from NOSEE_MODE_EXTRA are ignored here and in
                // onFlagged.
                override fun onProgress(tag: String, step: Int, totalSteps: Int) {
                    if (tag != ProcessDocsService.NOSEE_MODE_EXTRA) {
                        return
                    }
                    currentDocChooseDialog?.showCount(step, totalSteps)
                }

                override fun onFlagged(tag: String, index: Int, success: Boolean) {
                    if (tag != ProcessDocsService.NOSEE_MODE_EXTRA) {
                        return
                    }
                    // The first matching flag removes the listener. Any later flag returns here
                    // because callbackRef is no longer registered.
                    val current = callbackRef ?: return
                    FakeCallbackHub.removeCallback(current)

                    ProgressDialogHolder.dismissDialogIfActive(fixContext(), currentDocChooseDialog)

                    PhotoScanCache.docSelections.clear()
                    Logger.debug("BoxChoose", "interface maskSucc")
                    // Passes index as the processed total and success as the mode. The dialog is
                    // marked to show when index differs from the file count; for example, 3 of 5
                    // gives true. The count of 5 is passed too, with the stop flag as canCalc.
                    // Confirming opens the destination through beginWithDest.
                    showMaskDialog(
                        index,
                        File(dirPath).name,
                        success,
                        index != selectedFiles.size,
                        selectedFiles.size,
                        StoragePaths.isStopRequested
                    ) {
                        beginWithDest(
                            context,
                            mediaMode,
                            dirPath
                        )
                    }
                }
            }
            callbackRef = listener
            FakeCallbackHub.addCallback(listener)
            ProcessDocsService.startHideService(
                context,
                mediaMode,
                dirPath,
                needOpenSd,
                selectedFiles
            )
            return
        }

        // The shortage path posts to the main thread. It cancels the progress dialog, shows a
        // toast and opens FakerOutcomeDialog with the two missing amounts added together. Closing
        // that dialog dismisses the choose dialog.
        ThreadUtils.runOnMainThread {
            ProgressDialogHolder.cancelProgressSafely()
            ToastUtil.showToast(context.resources.getString(R.string.can_use_wrok_phone))
            val dialog = FakerOutcomeDialog(
                context,
                StoragePaths.formatFileSize(
                    (normalShortageAmount + shortageAmount)
                ) ?: ""
            ) {
                ProgressDialogHolder.dismissDialogIfActive(context, currentDocChooseDialog)

            }
            dialog.show()
        }


    }

    /**
     * goBack handles the press when the browser can move up, so the activity closes only when it
     * returns false.
     */
    override fun onBackPressed() {
        if (goBack()) return
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.push_the_switch, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Clears the shared selection so the next launch starts empty.
     */
    override fun onDestroy() {
        PhotoScanCache.docSelections.clear()
        super.onDestroy()
    }

    /**
     * kikTheWitch is the select-all switch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.kikTheWitch) {
            toggleSelectAll()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true without changing the menu while no adapter exists. Only DocListChooBean entries
     * that are not directories count as files.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val docItems = adapter?.getData()?.filterIsInstance<DocListChooBean>() ?: return true
        // The select-all switch is only shown when the list holds at least one file
        val firstFile = docItems.firstOrNull { !it.file.isDirectory }
        if (firstFile != null) {
            menu?.findItem(R.id.kikTheWitch)?.isVisible = true
            if (adapter?.isAllSelected() == true) {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_check)
            } else {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_checkno)
            }
        } else {
            menu?.findItem(R.id.kikTheWitch)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns false at "/", at the only root, at the root list (null path) and for a path that no
     * longer exists, and the activity then closes. At one of several roots it rebuilds the root
     * list and clears the path; otherwise it opens the parent folder.
     */
    private fun goBack(): Boolean {
        if (currentPath == "/") return false
        if (theRootDocs.containsKey(currentPath) && currentPath != null) {
            if (theRootDocs.size == 1) return false
            if (theRootDocs.size > 1) {
                val ds = ArrayList<EleBean?>()
                ds.addAll(
                    theRootDocs.keys.map { t -> toEleBean(t) })
                onListLoaded(ds)
                setCurrentPath(null)
                return true
            }
        }
        Logger.debug(TAG, "currentPath+ goBack) +$currentPath")
        val current = File(currentPath ?: return false)
        if (!current.exists()) return false
        navigateTo(current.parent)
        return true
    }

    /**
     * The Intent extras used here are the ones read in loadWidget, refreshHeader and
     * onSelectDestClicked.
     */
    companion object launcher {

        const val NOW_DOC_DEST_EXTRA = "nowDocDest"
        const val NOW_CHECKED_DOC_EXTRA = "nowcheckedDoc"

        val TAG = DocsCheckerActivity::class.java.simpleName

        /**
         * path becomes the starting folder. rootPath becomes NOW_CHECKED_DOC_EXTRA, which names
         * the destination subfolder under the mode directory.
         */
        fun start(
            activity: Context,
            path: String? = null,
            mediaMode: String,
            rootPath: String? = null
        ) {
            val intent = Intent(activity, DocsCheckerActivity::class.java)
            intent.putExtra(NOW_DOC_DEST_EXTRA, path)
            intent.putExtra("media_type", mediaMode)
            intent.putExtra(NOW_CHECKED_DOC_EXTRA, rootPath)
            activity.startActivity(intent)
        }

        /**
         * Static bridge that lets the click listener classes reach the private onPickupClicked.
         */
        @JvmStatic
        fun onPickupClickStatic(activity: DocsCheckerActivity, view: View?) {
            activity.onPickupClicked(view)
        }

        /**
         * Static bridge that lets the click listener classes reach the private
         * onSelectDestClicked.
         */
        @JvmStatic
        fun onDestClickStatic(activity: DocsCheckerActivity, view: View?) {
            activity.onSelectDestClicked(view)
        }
    }
}
