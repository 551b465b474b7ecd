/*
 * Top-level navigation helpers that check storage or camera permission through PermissionHelper2,
 * pick an album directory under the per-mode root from StoragePaths, and start the matching
 * screen. They share PhotoScanCache: selections are cleared before an album opens, pendingModes
 * holds weak references to screens that beginWithDest closes, and knitPhotos is emptied before the
 * import screen starts. Album listings merge the main root with the same mode's directory on the
 * other storage path and drop later entries whose name was already seen. When no album exists, a
 * "Default" folder is created and opened.
 */
package com.selrenor.photolocker.apputil.photohandler

import activity.PhotoScanCache
import android.content.Context
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PermissionHelper2
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.components4.activities.AllDocsActivity
import com.selrenor.photolocker.components4.activities.DocIntroduceActivity
import com.selrenor.photolocker.components4.activities.DocsAdPhoActivity
import com.selrenor.photolocker.components4.activities.DocsCheckerActivity
import com.selrenor.photolocker.components4.activities.PlMediaInfosActivity
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File

    /**
     * 打开路径包含dirPath的相册
     */
    fun wentPhotoMaker(context: Context, mediaMode: String, dirPath: String) {
        // The mode's root is created if missing, so listing it below yields an empty array rather
        // than nothing.
        val rootPath = StoragePaths.getDirForMode(mediaMode)
        val rootDir = File(rootPath)
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }
        Logger.debug("AlbumDataManger", PhotoScanCache.pendingModes)
        PhotoScanCache.clearSelections()

        val directories = rootDir.listFiles()
        if (directories != null) {

            var selectFile: File? = null
            for (dir in directories) {
                val selectedDirName = dir.absolutePath
                // Takes the first child whose absolute path contains dirPath as a substring;
                // listFiles gives no fixed order.
                if (selectedDirName.contains(dirPath)) {
                    selectFile = dir
                    break
                }
            }
            // Without a matching child nothing is opened.
            if (selectFile == null) return
            // The opened path and name come from dirPath itself, e.g. "/r/Trip" gives name "Trip";
            // the matched child only confirms the album is there.
            val selectAlbumFile = File(dirPath)
            val currentSelectAlbumPath = selectAlbumFile.absolutePath // 选定的相册路径
            val currentSelectAlbumName = selectAlbumFile.name // 选定的相册名

                PlMediaInfosActivity.start(context, currentSelectAlbumPath, currentSelectAlbumName, mediaMode, 2)

        }
    }
    /**
     * 获得存储权限后进入导入页面
     */
    fun inductsDocs(activity: ShadowActivity, mediaMode: String): Boolean {
        // Continues only when the permission call returns true; the result is true either way.
        if (PermissionHelper2.requestStoragePermission(activity, 101)) {
            ImgGenerateHandler.holeVideoSize
            // Photo and video modes clear knitPhotos and open DocIntroduceActivity; every other
            // mode opens DocsCheckerActivity.
            if (StoragePaths.isPhotoOrVideoMode(mediaMode)) {
                PhotoScanCache.knitPhotos.clear()//清除所有的信息，进入

                DocIntroduceActivity.start(activity, mediaMode)

            } else {
                DocsCheckerActivity.start(activity, mediaMode = mediaMode)
            }
        }
        return true
    }


/**
 * 关闭等待中的页面后打开指定相册
 */
fun beginWithDest(context: Context,  mediaMode: String, dirPath: String) {
    // Closes each pending screen that has a non-empty mode, is still referenced, is not finishing
    // and is not AllDocsActivity.
    for (mMode in PhotoScanCache.pendingModes) {
        if (mMode.mediaMode.length > 0) {
            val curActivity = mMode.weakAct.get()
            if (curActivity != null && !curActivity.isFinishing && curActivity !is AllDocsActivity) {
                curActivity.finish()
            }
        }
    }
    // Cleared even for entries skipped above, so their references are dropped too.
    PhotoScanCache.pendingModes.clear()
    wentPhotoMaker(context, mediaMode, dirPath)
}

    /**
     * 获得存储权限后进入导入页面，并带上当前选中的相册
     */
    fun inductsDocs(activity: ShadowActivity, mediaMode: String, currentSelectDirName: String = ""): Boolean {
        if (PermissionHelper2.requestStoragePermission(activity, 101)) {
            ImgGenerateHandler.holeVideoSize
            if (StoragePaths.isPhotoOrVideoMode(mediaMode)) {
                PhotoScanCache.knitPhotos.clear()//清除所有的信息，进入

                DocIntroduceActivity.start(activity, mediaMode, currentSelectDirName)

            } else {
                // For non-photo modes the selected directory name is passed as rootPath.
                DocsCheckerActivity.start(activity, mediaMode = mediaMode, rootPath = currentSelectDirName)
            }
        }
        return true
    }
/**
 * 获得存储和相机权限后拍照
 */
    fun plMediaMaker(activity: ShadowActivity): Boolean {
        // The && short-circuits, so camera permission is only requested after the storage call
        // returns true; both use request code 102.
        if (PermissionHelper2.requestStoragePermission(activity, 102) && PermissionHelper2.requestCameraPermission(activity, 102)) {
            ImgGenerateHandler.holeVideoSize
            ImgGenerateHandler.openThePhotoTaker(activity)
        }
        return true
    }

    /**
     * 获得存储和相机权限后录像
     */
    fun makeTheVideoMaker(activity: ShadowActivity): Boolean {
        if (PermissionHelper2.requestStoragePermission(activity, 103) && PermissionHelper2.requestCameraPermission(activity, 103)) {
            ImgGenerateHandler.holeVideoSize
            ImgGenerateHandler.openTheVideoRecord(activity)
        }
        return true
    }
/**
 * 按媒体类型打开第一个相册，没有相册时打开默认相册
 */
    fun openActByMediaType(context: ShadowActivity, mediaMode: String, reqCode: Int) {
        val mutList = ArrayList<File>()
        // Without storage permission it only requests it and opens nothing.
        if (!PermissionHelper2.hasStoragePermission(context)) {
            PermissionHelper2.requestStoragePermission(context, reqCode)
        } else {
            val rootPath = StoragePaths.getDirForMode(mediaMode)
            val rootDir = File(rootPath)
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            PhotoScanCache.clearSelections()
            // 第六种媒体类型总是打开默认相册
            if (mediaMode == StoragePaths.mediaModes[5]) {
                wentTheDef(rootPath, context, mediaMode)
                return
            }
            val directories1 = rootDir.listFiles()
            if (directories1 != null) {
                val directories: MutableList<File> = directories1.toMutableList()
                val otherSdPath = StoragePaths.otherSdPath
                if (otherSdPath.length > 0) {
                    // The other card's directory for the same mode is appended after the main
                    // entries, so on a name clash the main-storage album wins.
                    val otherSDDir = File(StoragePaths.getDirForMode(mediaMode, true))
                    val otherSDDirs = otherSDDir.listFiles()
                    otherSDDirs?.also {
                        directories.addAll(it)
                    }
                }
                val distinct = HashSet<String>()
                for (file in directories) {
                    // HashSet.add returns false for a name already seen, dropping that duplicate.
                    if (distinct.add(file.name)) {
                        mutList.add(file)
                    }
                }
            }
            Logger.debug("beginTargetActivity", directories1.size)
            Logger.debug("beginTargetActivity", directories1.map {
                it.absolutePath
            })
            val selectDirName: String
            val selectedDirNames: String
            // Picks the first entry of the merged listing. listFiles gives no fixed order.
            if (mutList.size != 0) {
                selectDirName = mutList[0].absolutePath
                selectedDirNames = mutList[0].name
            } else {
                // 如果所有相册都隐藏了，那么就自觉创建一个默认相册
                val defDirPath = "" + rootPath + File.separator + "Default"
                val defDir = File(defDirPath)
                if (!defDir.exists()) {
                    defDir.mkdirs()
                }
                selectDirName = defDir.absolutePath
                selectedDirNames = defDir.name
            }
            // Opens the chosen album, which is either the first merged entry or the Default
            // folder.
            DocsAdPhoActivity.start(context, selectDirName, selectedDirNames, mediaMode, 2)
        }
    }

    /**
     * 打开相册列表；只有默认相册时直接打开它
     */
    fun openTheAct(context: ShadowActivity, mediaMode: String, reqCode: Int) {
        val mutList = ArrayList<File>()
        if (!PermissionHelper2.hasStoragePermission(context)) {
            PermissionHelper2.requestStoragePermission(context, reqCode)
        } else {
            val rootPath = StoragePaths.getDirForMode(mediaMode)
            val rootDir = File(rootPath)
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            PhotoScanCache.clearSelections()
            // 第六种媒体类型总是打开默认相册
            if (mediaMode == StoragePaths.mediaModes[5]) {
                wentTheDef(rootPath, context, mediaMode)
                return
            }
            val directories1 = rootDir.listFiles()
            if (directories1 != null) {
                val directories: MutableList<File> = directories1.toMutableList()
                val otherSdPath = StoragePaths.otherSdPath
                if (otherSdPath.length > 0) {
                    val otherSDDir = File(StoragePaths.getDirForMode(mediaMode, true))
                    val otherSDDirs = otherSDDir.listFiles()
                    otherSDDirs?.also {
                        directories.addAll(it)
                    }
                }
                val distinct = HashSet<String>()
                for (file in directories) {
                    if (distinct.add(file.name)) {
                        mutList.add(file)
                    }
                }
            }
            Logger.debug("beginTargetActivity", directories1.size)
            Logger.debug("beginTargetActivity", directories1.map {
                it.absolutePath
            })
            when {
                // No album opens Default, a single album whose path contains "Default" opens that
                // album directly, and any other case opens the album list.
                mutList.size == 0 -> {
                    wentTheDef(rootPath, context, mediaMode)
                }
                mutList.size == 1 -> {
                    val selectDirName = mutList[0].absolutePath
                    // The check runs on the whole absolute path, so "Default" in any path segment
                    // matches.
                    if (selectDirName.contains("Default")) {
                        PlMediaInfosActivity.start(context, mutList[0].absolutePath, mutList[0].name, mediaMode, 2)

                        return
                    } else {
                        AllDocsActivity.start(context, mediaMode)
                    }
                }
                else -> {
                    AllDocsActivity.start(context, mediaMode)
                }
            }
        }
    }

/**
 * 打开默认相册，不存在时先创建
 */
private fun wentTheDef(rootPath: String, context: Context, mediaMode: String) {
    // Passes the path as built, not a resolved one; the mkdirs result is not checked.
    val defDirPath = "" + rootPath + File.separator + "Default"
    val defDir = File(defDirPath)
    if (!defDir.exists()) {
        defDir.mkdirs()
    }
    val selectedDirName = defDir.name
    PlMediaInfosActivity.start(context, defDirPath, selectedDirName, mediaMode, 2)

}
