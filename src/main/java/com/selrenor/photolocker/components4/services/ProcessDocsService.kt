/*
 * Runs file operations on hidden media and documents in response to start intents: hiding a
 * selection of media, hiding one video, restoring documents, moving them to a folder, and sending
 * them to a recycle folder or deleting them. The companion's start functions fill an intent with
 * an action tag and options. They store the list both in PhotoScanCache and under an integer key
 * in a static map, then start the service. onHandleIntent takes the keyed list back into
 * PhotoScanCache and dispatches on the tag. Files on the other SD card are copied and then deleted
 * through OtherFileUser, and other files are moved with FileUtil. Records in
 * ImgGenerateHandler.fakedFiles are updated, and each handler reports a count to FakeCallbackHub
 * on the main thread.
 */
package com.selrenor.photolocker.components4.services

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import activity.PhotoScanCache
import activity.ProgressDialogHolder
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.OtherFileUser
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.lockerfold.UserSmallImgs
import com.selrenor.photolocker.apputil.photohandler.FlagOfVideo
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.photobean.DocFakerBean
import com.tencent.shadow.core.runtime.ShadowIntentService
import java.io.File

/**
 * The name goes to the base class; the companion's start functions build intents for this class,
 * and the no-argument constructor passes an empty name.
 */
class ProcessDocsService(name: String) : ShadowIntentService(name) {

    /**
     * Set from the "media_type" extra of each handled intent, or empty when the intent or the
     * extra is missing.
     */
    var mediaType = ""

    constructor() : this("")

    /**
     * An intent without MODE_ACT_EXTRA only updates mediaType and does nothing else; an unknown
     * tag falls through the when without work or callback.
     */
    override fun onHandleIntent(intent: Intent?) {
        mediaType = intent?.getStringExtra("media_type") ?: ""
        intent?.getStringExtra(MODE_ACT_EXTRA)?.let { actionType ->
            val key = intent.getIntExtra(SELECTION_KEY_EXTRA, -1)
            // Same lock that keepSelection takes for both maps, so a key cannot be read here while
            // it is still being stored.
            synchronized(pendingSelections) {
                // Restoring the keyed copy matters when several starts happen before handling:
                // start A with [a], then start B with [b] leaves the cache at [b], but handling A
                // removes key 0 and puts [a] back. Removing also means each kept list is used by
                // one intent only.
                pendingSelections.remove(key)?.let { PhotoScanCache.selectedMedia = it }
                pendingDocs.remove(key)?.let { PhotoScanCache.fakeDocs = it }
            }

            when (actionType) {

                // Hides a single bean passed as a parcelable extra; IS_SELECT_EXTRA carries the
                // SD-moving flag here.
                HIDE_FILE_PROCESS_TAG_EXTRA -> {
                    val isSdMoving = intent.getBooleanExtra(IS_SELECT_EXTRA, false)
                    hideVideo(
                        intent.getStringExtra(NOSEE_DEST_EXTRA),
                        isSdMoving,
                        intent.getParcelableExtra(BEAN_INFO_EXTRA)
                    )
                }

                // Hides the whole selection held in PhotoScanCache.selectedMedia.
                NOSEE_MODE_EXTRA -> {
                    val isSdMoving = intent.getBooleanExtra(IS_SELECT_EXTRA, false)
                    hideSelectedFiles(
                        intent.getStringExtra(NOSEE_DEST_EXTRA),
                        isSdMoving
                    )
                }

                // Reads the list from PhotoScanCache.fakeDocs, which the keyed restore above has
                // just set for this intent.
                RESEE_DOC_EXTRA -> {
                    restoreDocs(
                        intent.getStringExtra(RESEE_DEST_EXTRA),
                        intent.getBooleanExtra(IS_IN_TRASH_EXTRA, false),
                        PhotoScanCache.fakeDocs

                    )
                }

                // IS_SELECT_EXTRA means "to recycle bin" for this action, not SD moving.
                MOVE_TO_FLAG_EXTRA -> {
                    val isInTrash = intent.getBooleanExtra(IS_IN_TRASH_EXTRA, false)
                    val toRecycleBin = intent.getBooleanExtra(IS_SELECT_EXTRA, false)
                    // The extra must be present or this throws; startMoveToFlagService always puts
                    // it. This local hides the mediaType field.
                    val mediaType: String = intent.getStringExtra("media_type")!!
                    moveToFlag(
                        PhotoScanCache.fakeDocs, isInTrash, toRecycleBin, mediaType
                    )
                }

                // With no folder extra the action is skipped entirely and no callback is sent.
                ONE_TO_OTHER_EXTRA -> {
                    intent.getStringExtra(ONE_TO_OTHER_PARENT_EXTRA)?.let { folderPath ->
                        moveFilesToFolder(PhotoScanCache.fakeDocs, folderPath)
                    }
                }

            }

        }

    }

    /**
     * For each selected bean makeFromPhotoTaker produces the hidden copy; non-null results are
     * counted. Progress is sent after every item, the original paths are rescanned, and the count
     * is reported once through notifyFlagged.
     */
    private fun hideSelectedFiles(dirPath: String?, isSdMoving: Boolean) {

        val selectItemInoList = PhotoScanCache.selectedMedia
        // Returns without any callback, so listeners get no notifyFlagged for an empty selection.
        if (selectItemInoList == null || selectItemInoList.isEmpty()) {
            Logger.debug("BoxChoose","selectItemInoList == null ")
            return
        }
        var count = 0
        var stopped = false
        Logger.debug("BoxChoose","dirPath $dirPath")
        Logger.debug("BoxChoose","selectItemInoList ${selectItemInoList.size}")
        Logger.debug("BoxChoose","selectItemInoList $selectItemInoList")
        // Only the directory creation uses this default; makeFromPhotoTaker still receives dirPath
        // as given, possibly null.
        var file =
            File(dirPath ?: StoragePaths.getCameraDir())
        if (!file.exists()) {
            file.mkdirs()
        }
        // Leaves the loop but still scans and reports what was done so far
        run breaking@{
            // index feeds the progress callback; the lambda's return@breaking leaves the enclosing
            // run block, which ends the whole forEachIndexed.
            selectItemInoList.forEachIndexed { index, doc ->
              if (StoragePaths.isStopRequested){
                  ThreadUtils.runOnMainThread {
                      FakeCallbackHub.notifyFlagged(
                          NOSEE_MODE_EXTRA,
                          count,
                          isSdMoving,
                      )
                  }

                 stopped = true
                 return@breaking
                }
                // A null result means this item was not hidden; it is left out of count but still
                // gets a progress callback.
                var file = ImgGenerateHandler.makeFromPhotoTaker(
                    this,
                    doc.path,
                    doc,
                    dirPath,
                    false,
                    isSdMoving
                )

                if (file != null) {
                    Logger.debug("BoxChoose","count $count")
                    Logger.debug("BoxChoose","count ${FakeCallbackHub.getCallbacks()}")
                    Logger.debug("BoxChoose","count ${FakeCallbackHub.getFlaggedCallback()}")
                    count++
                }
                // Progress is zero-based: with 5 items the calls report 0 of 5 up to 4 of 5. Any
                // exception while posting is swallowed so the loop continues.
                try {
                    ThreadUtils.runOnMainThread {
                        FakeCallbackHub.notifyProgress(
                            NOSEE_MODE_EXTRA,
                            index,
                            selectItemInoList.size,
                            isSdMoving,
                        )
                    }

                } catch (e: Exception) {}


            }
        }

        // Scans every selected original path, including items skipped after a stop or failed, so
        // the media store rechecks all of them.
        val pathList = selectItemInoList.map { File(it.path).absolutePath }
        val mimeTypeList = selectItemInoList.map { it.mimeType }
        MediaScannerConnection.scanFile(this, pathList.toTypedArray(), mimeTypeList.toTypedArray()) { _, _ -> }
        Logger.debug("BoxChoose","count success$count")

        // Skipped after a stop because the early report has already been sent.
        if (!stopped) ThreadUtils.runOnMainThread {
            FakeCallbackHub.notifyFlagged(
                NOSEE_MODE_EXTRA,
                count,
                isSdMoving,
            )
        }


    }



    /**
     * Moves each record's file into parentPath and rewrites its location fields; the same
     * notifyStart is sent whether the move runs or is refused for an empty path.
     */
    private fun moveFilesToFolder(fileInfoList: List<DocFakerBean>, parentPath: String?) {
        if (parentPath.isNullOrEmpty()) {
            ThreadUtils.runOnMainThread {

                FakeCallbackHub.notifyStart(ONE_TO_OTHER_EXTRA)
            }
            return
        }

        fileInfoList.forEach {
            Logger.debug("BoxChoose", "parentPath  $parentPath")
            // The file keeps its current name in both branches; the regular branch passes an empty
            // suffix to FileUtil.moveFile.
            val currentPath = if (StoragePaths.isOnOtherSd(
                    File(it.currentPath)
                )
            ) {
                val file = File(
                    StoragePaths.resolveSdDestination(this, parentPath),
                    File(it.currentPath).name
                )
                OtherFileUser.copyFile(this, File(it.currentPath), file)
                OtherFileUser.delete(this, File(it.currentPath))

                file
            } else {
                FileUtil.moveFile(it.currentPath, parentPath, File(it.currentPath).name, "")
            }
            // currentDir holds only the parent folder's name: a file moved to /x/Albums/Trip/a.jpg
            // gets "Trip".
            it.currentPath = currentPath.absolutePath
            it.currentDir = currentPath.parentFile?.name
            it.updateTime = System.currentTimeMillis()
            // Writes the changed bean back so the stored record matches the file's new place.
            ImgGenerateHandler.fakedFiles.insertOrReplace(it)

        }

        ThreadUtils.runOnMainThread {

            FakeCallbackHub.notifyStart(ONE_TO_OTHER_EXTRA)
        }


    }

    /**
     * Takes trashed docs back out to the folder given by deletePath, which moveToFlag filled with
     * the pre-trash location. restoreDocs calls this when isInTrash is true.
     */
    private fun reMaskFile(fileHideInfoList: List<DocFakerBean>) {

        val countList = mutableListOf<File>()

        Logger.debug("reMaskFile","fileHideInfoList $fileHideInfoList")
        fileHideInfoList.forEach {
            // Fallback destination when nothing was recorded: the folder for the mime type's media
            // mode, then "Default", then the file name.
            if (TextUtils.isEmpty(it.deletePath)) {
                val mediaMode = UserSmallImgs.loadMediaModeOfImg(it.mimeType)
                val parentDir = StoragePaths.getDirForMode(mediaMode)
                it.deletePath =
                    parentDir + File.separator + "Default" + File.separator + it.fileName
            }
            // Only the parent of deletePath is used; the file keeps its current name, not the name
            // at the end of deletePath.
            val targetDir = File(it.deletePath ?: return@forEach).parent
            if (targetDir != null && !File(targetDir).exists()) {
                // On the other SD the folder is made through OtherFileUser, and only when
                // findRootPermission returns false; elsewhere plain mkdirs is used.
                if (StoragePaths.isOnOtherSd(File(targetDir))) {
                    if (!OtherFileUser.findRootPermission(
                            PhFakerApplication.getAppContext(),
                            StoragePaths.otherSdPath
                        )
                    ) {
                        OtherFileUser.mkdirs(
                            PhFakerApplication.getAppContext(),
                            File(targetDir)
                        )
                    }
                } else {
                    File(targetDir).mkdirs()
                }

            }
            // Nullable because FileUtil.moveFile is treated as able to return null; the other-SD
            // branch always yields a File.
            val currentPath: File?
            if (StoragePaths.isOnOtherSd(
                    File(it.currentPath)
                )
            ) {
                Logger.debug("reMaskFile", it.toString())
                currentPath = File(
                    File(it.deletePath ?: return@forEach).parent,
                    File(it.currentPath).name
                ).also { it1 ->
                    Logger.debug("reMaskFile", it1.absolutePath)
                    OtherFileUser.copyFile(this, File(it.currentPath), it1)
                    OtherFileUser.delete(this, File(it.currentPath))
                }


            } else {
                currentPath = FileUtil.moveFile(
                    it.currentPath,
                    File(it.deletePath ?: return@forEach).parent ?: return@forEach,
                    File(it.currentPath).name,
                    ""
                )
            }
            // Only files that ended up somewhere are counted and have their record updated; the
            // rest keep their old record.
            currentPath?.let { it2 ->
                countList.add(it2)
                it.currentPath = it2.absolutePath
                it.currentDir = it2.parentFile?.name
                it.updateTime = System.currentTimeMillis()
                ImgGenerateHandler.fakedFiles.insertOrReplace(it)
            }
        }

        // Reports with the RESEE_DOC_EXTRA tag, the same as a normal restore, so listeners get one
        // event kind for both paths.
        ThreadUtils.runOnMainThread {

            FakeCallbackHub.notifyIndexed(
                RESEE_DOC_EXTRA,
                countList.size
            )
        }

    }

    /**
     * Removes the file and then the record by id; used by moveToFlag for items not on the other
     * SD.
     */
    private fun deleteFakedFile(doc: DocFakerBean) {
        FileUtil.deleteFile(File(doc.currentPath))
        ImgGenerateHandler.fakedFiles.deleteByKey(doc.id)

    }



    /**
     * Either moves items into the recycle folder or deletes them, depending on the two flags (see
     * the branch comment), and reports a count.
     */
    private fun moveToFlag(
        fileInfoList: List<DocFakerBean>, isInTrash: Boolean, toRecycleBin: Boolean, mode: String) {



        // Counts deleted items only; items moved to the recycle folder leave it unchanged, so a
        // recycle request of 4 items reports 0.
        var count = 0
        Logger.debug(
            "BoxChoose", "$isInTrash----$toRecycleBin---$mode-----" + StoragePaths.getDirForMode(mode) + File.separator + "Default"
        )
        fileInfoList.forEach {
            // Only a recycle-bin request from outside the trash moves items into mode 5's
            // "Default" folder. Every other request deletes them.
            if (!isInTrash && toRecycleBin) {
                // On the other SD the destination is resolved through StoragePaths and the file is
                // copied then deleted; otherwise it is moved keeping its name.
                val file = if (StoragePaths.isOnOtherSd(File(it.currentPath))) {
                    File(
                        StoragePaths.resolveSdDestination(
                            this,
                            StoragePaths.getDirForMode(
                                StoragePaths.mediaModes[5]
                            ) + File.separator + "Default",
                        ),
                        File(it.currentPath).name
                    ).also { it1 ->
                        OtherFileUser.copyFile(this, File(it.currentPath), it1)
                        OtherFileUser.delete(this, File(it.currentPath))
                    }
                } else {
                    FileUtil.moveFile(
                        it.currentPath,
                        StoragePaths.getDirForMode(
                            StoragePaths.mediaModes[5]
                        ) + File.separator + "Default",
                        File(it.currentPath).name,
                        "",
                    )
                }

                // Saving the old path here is what lets reMaskFile later put the file back into
                // its previous folder.
                it.deletePath = it.currentPath
                it.currentPath = file.absolutePath
                it.currentDir = file.parentFile?.name
                it.updateTime = System.currentTimeMillis()
                ImgGenerateHandler.fakedFiles.insertOrReplace(it)

            } else {
                // Both branches remove the file and its record; the other-SD branch goes through
                // OtherFileUser instead of FileUtil.
                if (StoragePaths.isOnOtherSd(File(it.currentPath))) {
                    OtherFileUser.delete(this, File(it.currentPath))
                    ImgGenerateHandler.fakedFiles.deleteByKey(it.id)
                } else {
                    deleteFakedFile(it)
                }

                count++
            }
        }
        Logger.debug("BoxChoose",count)

        // Sent after the loop once, even for an empty list, where it reports 0.
        ThreadUtils.runOnMainThread {
            FakeCallbackHub.notifyCounted(
                MOVE_TO_FLAG_EXTRA,
                count,
            )
        }


    }



    /**
     * Trash items go back through reMaskFile. Otherwise the free space is checked, then each file
     * is moved to its original folder or to targetPath. Its record is deleted and the new paths
     * are scanned.
     */
    private fun restoreDocs(
        targetPath: String?, isInTrash: Boolean, fileInfoList: List<DocFakerBean>
    ) {
        Logger.debug("letTheDocCoverBefore","isInTrash --- $isInTrash")
        if (isInTrash) {
            reMaskFile(
                fileInfoList
            )
            return
        }

        // Stop when the target lacks the free space for the restored files
        if (TextUtils.isEmpty(targetPath)) {
            Logger.debug("letTheDocCoverBefore","还原原始路径")

            // Total bytes of the current files that have an original path, compared below with the
            // free space of the first such file's original folder.
            val count = fileInfoList.filter { !TextUtils.isEmpty(it.originalPath) }.map { File(it.currentPath).length() }.sum()

            // Creates missing original folders for every doc; an empty originalPath gives a File
            // with no parent, so it is skipped.
            fileInfoList.forEach {

                File(it.originalPath).parentFile?.let { file ->
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }

            }
            // Only the first doc's volume is checked. Example: 500 MB free gives 440 MB allowed at
            // 0.88, so 300 MB to restore passes and 450 MB stops.
            fileInfoList.firstOrNull { !TextUtils.isEmpty(it.originalPath)  }?.let {
                val availableSize = SdTool.getAvailableSizeByPath(File(it.originalPath).parent) * SPACE_THRESHOLD
                if (count > availableSize){
                    ThreadUtils.runOnMainThread {

                        // Closes the progress dialog and shows a message; returning here sends no
                        // notifyIndexed.
                        ProgressDialogHolder.cancelProgressSafely()
                        ToastUtil.showToast(getString(R.string.can_use_wrok_phone))
                    }
                    return
                }
            }
        } else {
            Logger.debug("letTheDocCoverBefore","fixed 路径修正")

            // Cannot be null after the isEmpty check; the elvis return only satisfies the type.
            targetPath?.let {
                val file = File(it)
                if (!file.exists()) {
                    file.mkdirs()
                }


                // Here every doc counts toward the total, since all of them go to the one target
                // folder.
                val count = fileInfoList.map { File(it.currentPath).length() }.sum()
                val availableSize = SdTool.getAvailableSizeByPath(File(it).absolutePath) * SPACE_THRESHOLD
                if (count > availableSize){
                    ThreadUtils.runOnMainThread {
                        ProgressDialogHolder.cancelProgressSafely()
                        ToastUtil.showToast(getString(R.string.can_use_wrok_phone))
                    }
                    return
                }
            } ?: return


        }
        val scanPathList = mutableListOf<File>()
        val pathList = mutableListOf<String>()
        val mimeTypeList = mutableListOf<String>()
        fileInfoList.forEach {


            // With no target, docs lacking originalPath are skipped; otherwise every doc goes to
            // targetPath.
            val path = if (TextUtils.isEmpty(targetPath)) {
                if (TextUtils.isEmpty(it.originalPath)){
                    return@forEach
                }else{
                    File(it.originalPath).parent ?: ""
                }
            } else {
                targetPath ?: ""
            }
            Logger.debug("count","${it.currentPath}--${File(it.currentPath).name}----${(File(it.currentPath).name).indexOf("+")}-----")
            Logger.debug("count",it)
            Logger.debug("count","----delete--$path----${it.fileName}-----")
            // The restored name is fileName plus suffix, not the current hidden name, unlike the
            // other moves in this class.
            val file: File?
            if (StoragePaths.isOnOtherSd(File(it.currentPath))) {
                file = File(
                    StoragePaths.resolveSdDestination(this, path),
                    "${it.fileName}${it.suffix}"
                ).also { it1 ->
                    OtherFileUser.copyFile(this, File(it.currentPath), it1)
                    OtherFileUser.delete(this, File(it.currentPath))
                }

            } else {
                file = FileUtil.moveFile(
                    it.currentPath, path, it.fileName, it.suffix
                )
            }
            // Records are deleted only for files that moved; a failed move keeps its record so the
            // item stays listed.
            if (file != null) {
                scanPathList.add(file)
                pathList.add(file.absolutePath)

                mimeTypeList.add(it.mimeType)
                ImgGenerateHandler.fakedFiles.deleteByKey(it.id)


            }
        }
        Logger.debug("count","----delete--pathList....${pathList.size}")

        // Lets the media scanner index the restored files at their new paths.
        MediaScannerConnection.scanFile(this,pathList.toTypedArray(),mimeTypeList.toTypedArray()) { _, _ -> }
        // Number of files actually moved, which is what listeners receive.
        val count = scanPathList.size
        Logger.debug("count","----$count")
        Logger.debug("count","----${scanPathList.size}")

        ThreadUtils.runOnMainThread {
            Logger.debug("count","----$count")
            Logger.debug("count","----${scanPathList.size}")
            FakeCallbackHub.notifyIndexed(
                RESEE_DOC_EXTRA,
                count
            )
            Logger.debug("count","----${scanPathList.size}")
        }


    }



    /**
     * Hides one video bean with makeTheVideo; the stop flag is checked once, before the work.
     */
    private fun hideVideo(dirPath: String?, isSdMoving: Boolean, selectItemInoList: PlMediaBean?) {

        if (selectItemInoList == null) {
            Logger.debug("BoxChoose","selectItemInoList == null ")
            return
        }
        var count = 0
        Logger.debug("BoxChoose","dirPath $dirPath")
        var file =
            File(dirPath ?: StoragePaths.getCameraDir())
        if (!file.exists()) {
            file.mkdirs()
        }
        // A stop here reports count 0 and skips the scan.
        if (StoragePaths.isStopRequested){
            ThreadUtils.runOnMainThread {
                FakeCallbackHub.notifyFlagged(
                    NOSEE_MODE_EXTRA,
                    count,
                    isSdMoving,
                )
            }

            return
        }

        // Non-null means the video was hidden. FlagOfVideo is built with its path, inside a try
        // that swallows exceptions; a null result builds it with an empty path instead.
        val moveFile = ImgGenerateHandler.makeTheVideo(
            this, selectItemInoList.path, selectItemInoList, dirPath, false, isSdMoving
        )
        moveFile?.let {

            try {
                FlagOfVideo(it.absolutePath)

            } catch (e: Exception) {}
            Logger.debug("BoxChoose","count $count")
            Logger.debug("BoxChoose","count ${FakeCallbackHub.getCallbacks()}")
            Logger.debug("BoxChoose","count ${FakeCallbackHub.getFlaggedCallback()}")
            count++
        }?:FlagOfVideo("")

        // Progress is fixed at 0 of 1 since only one item is handled.
        ThreadUtils.runOnMainThread {
            FakeCallbackHub.notifyProgress(
                NOSEE_MODE_EXTRA,
                0,
                1,
                isSdMoving,
            )
        }

        // Scans the source path of the bean, not the path makeTheVideo returned.
        val pathList = mutableListOf<String?>()
        val mimeTypeList = mutableListOf<String?>()
        pathList.add(selectItemInoList.path)
        mimeTypeList.add(selectItemInoList.mimeType)
        Logger.debug("BoxChoose","count success$count")
        // Unlike hideSelectedFiles, the scan is started from the main thread together with the
        // final report.
        ThreadUtils.runOnMainThread {

            MediaScannerConnection.scanFile(this,pathList.toTypedArray(),mimeTypeList.toTypedArray()) { _, _ -> }
            FakeCallbackHub.notifyFlagged(
                NOSEE_MODE_EXTRA,
                count,
                isSdMoving,
            )


            Logger.debug("BoxChoose","files count ${moveFile?.absolutePath}")
        }

    }



    companion object {

        /**
         * MODE_ACT_EXTRA holds one of the action tags below. NOSEE_MODE_EXTRA, RESEE_DOC_EXTRA,
         * ONE_TO_OTHER_EXTRA and MOVE_TO_FLAG_EXTRA also serve as the tags passed to
         * FakeCallbackHub.
         */
        const val MODE_ACT_EXTRA = "the_mode_act"
        const val BEAN_INFO_EXTRA = "the_info_of_bean"
        const val NOSEE_MODE_EXTRA = "the_mode_nosee"
        const val NOSEE_DEST_EXTRA = "nosee_doc_dest"
        const val HIDE_FILE_PROCESS_TAG_EXTRA = "hide_file_process_tag"
        const val RESEE_DOC_EXTRA = "resee_the_doc"
        const val RESEE_DEST_EXTRA = "resee_the_doc_dest"
        const val ONE_TO_OTHER_EXTRA = "one_to_other"
        const val ONE_TO_OTHER_PARENT_EXTRA = "one_to_other_father"
        const val MOVE_TO_FLAG_EXTRA = "movet_to_flag"
        const val IS_IN_TRASH_EXTRA = "isInTrash"
        /**
         * Carries isSdMoving for the hide actions and toRecycleBin for the move-to-flag action.
         */
        const val IS_SELECT_EXTRA = "isSelect"
        private const val SELECTION_KEY_EXTRA = "selection_key"
        /**
         * Also the lock object for pendingDocs and nextSelectionKey, both here and in
         * onHandleIntent.
         */
        private val pendingSelections = mutableMapOf<Int, MutableList<PlMediaBean>>()
        private val pendingDocs = mutableMapOf<Int, MutableList<DocFakerBean>>()
        /**
         * Starts at 0 and rises by one per kept list, shared by both maps.
         */
        private var nextSelectionKey = 0

        // Share of the free space that the files to restore may fill
        const val SPACE_THRESHOLD = 0.88F

        /** Keeps a copy of the list under a new key, which the intent carries to onHandleIntent. */
        private fun <T> keepSelection(pending: MutableMap<Int, MutableList<T>>, intent: Intent, list: List<T>) {
            // Locks on pendingSelections even when filling pendingDocs, so one lock guards both
            // maps and the counter.
            synchronized(pendingSelections) {
                val key = nextSelectionKey++
                pending[key] = list.toMutableList()
                // The key travels in the intent; the list stays in this process's static map until
                // onHandleIntent removes it.
                intent.putExtra(SELECTION_KEY_EXTRA, key)
            }
        }

        /**
         * Clearing the flag first keeps a stop raised during an earlier run from ending the new
         * one at once.
         */
        private fun startServiceWithIntent(context: Context, intent: Intent) {
            StoragePaths.isStopRequested = false
            context.startService(intent)
        }


        /**
         * dirPath is the hide destination; the list is copied into the cache and kept under a
         * fresh key.
         */
        fun startHideService(
            context: Context,
            mediaMode: String,
            dirPath: String,
            isSdMoving: Boolean,
            selectPlMediaInoList: List<PlMediaBean>
        ) {
            Logger.debug("BoxChoose","start service${selectPlMediaInoList.size}")

            val intent = Intent(context, ProcessDocsService::class.java)
            intent.putExtra(NOSEE_DEST_EXTRA, dirPath)
            intent.putExtra(IS_SELECT_EXTRA, isSdMoving)
            intent.putExtra(MODE_ACT_EXTRA, NOSEE_MODE_EXTRA)
            intent.putExtra("media_type", mediaMode)
            // Each start keeps its selection under a key carried by the intent, and
            // onHandleIntent puts it into the static PhotoScanCache.selectedMedia before
            // processing. toMutableList() copies the list but not the beans.
            PhotoScanCache.selectedMedia = selectPlMediaInoList.toMutableList()
            // Kept after the cache is set so the intent also carries its own copy if another start
            // overwrites the cache first.
            keepSelection(pendingSelections, intent, selectPlMediaInoList)

            Logger.debug("BoxChoose","start service _ intent load data")
            startServiceWithIntent(context, intent)
        }


        /**
         * targetDirPath may be empty, which makes restoreDocs use each doc's original folder.
         */
        fun startRestoreService(
            context: Context,
            mediaMode: String,
            isInTrash: Boolean,
            targetDirPath: String,
            infoList : List<DocFakerBean>
        ) {
            val intent = Intent(context, ProcessDocsService::class.java)
            intent.putExtra(MODE_ACT_EXTRA, RESEE_DOC_EXTRA)
            intent.putExtra("media_type", mediaMode)
            intent.putExtra(IS_IN_TRASH_EXTRA, isInTrash)
            intent.putExtra(RESEE_DEST_EXTRA, targetDirPath)
            // As with the hide selection, the list is kept under a key that the intent carries,
            // and onHandleIntent puts it into PhotoScanCache.fakeDocs.
            PhotoScanCache.fakeDocs = infoList.toMutableList()
            // The key lets onHandleIntent put this exact list back into PhotoScanCache.fakeDocs.
            keepSelection(pendingDocs, intent, infoList)


            intent.putExtras(Bundle())
            startServiceWithIntent(context, intent)
        }


        /**
         * parentPath must be non-empty for files to move; an empty one only produces the
         * notifyStart callback.
         */
        fun startMoveToFolderService(
            context: Context, mediaMode: String, parentPath: String, infoList : List<DocFakerBean>
        ) {
            val intent = Intent(context, ProcessDocsService::class.java)
            intent.putExtra(MODE_ACT_EXTRA, ONE_TO_OTHER_EXTRA)
            intent.putExtra(ONE_TO_OTHER_PARENT_EXTRA, parentPath)

            val bundle = Bundle()
            PhotoScanCache.fakeDocs = infoList.toMutableList()
            // Same keyed storage as the other start functions.
            keepSelection(pendingDocs, intent, infoList)

            intent.putExtra("media_type",mediaMode)
            intent.putExtras(bundle)
            startServiceWithIntent(context, intent)

        }

        /**
         * Note the parameter order: toRecycleBin comes before isInTrash, and the two go to
         * different extras.
         */
        fun startMoveToFlagService(
            context: Context,
            mediaMode: String,
            toRecycleBin: Boolean,
            isInTrash: Boolean,
            docFakerBeanList : List<DocFakerBean>
        ) {
            val intent = Intent(context, ProcessDocsService::class.java)
            intent.putExtra(MODE_ACT_EXTRA, MOVE_TO_FLAG_EXTRA)
            intent.putExtra(IS_IN_TRASH_EXTRA, isInTrash)
            intent.putExtra(IS_SELECT_EXTRA, toRecycleBin)
            intent.putExtra("media_type", mediaMode)
            // The cache is set now and again from the keyed copy when the intent is handled.
            PhotoScanCache.fakeDocs = docFakerBeanList.toMutableList()
            keepSelection(pendingDocs, intent, docFakerBeanList)


            intent.putExtras(Bundle())
            startServiceWithIntent(context, intent)
        }


    }
}
