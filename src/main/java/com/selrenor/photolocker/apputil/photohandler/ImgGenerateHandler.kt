package com.selrenor.photolocker.apputil.photohandler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.MimeTypes
import com.selrenor.photolocker.apputil.lockerfold.OtherFileUser
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocFakerBean
import java.io.File

/**
 * Owner of the vault's hidden-files table and of the files moved into the vault: capture into the
 * camera folder, hiding a media file into a folder with its record, moving a folder to the recycle
 * bin, renaming a folder, and dropping records whose file is gone.
 */
object ImgGenerateHandler {

    /** The hidden-files table, from the session PhFakerApplication opens (DaoMaster.newDevSession). */
    val fakedFiles: DocFakerBeanDao
        get() = PhFakerApplication.getInstance().daoSession.docFakerBeanDao

    /** File the last photo capture writes to. */
    var thePathOfPhoto: String = ""

    /** File the last video capture writes to. */
    var thePathOfVideo: String = ""

    /** Number of hidden videos in the table. */
    val holeVideoSize: Int
        get() = fakedFiles.queryBuilder()
            .where(DocFakerBeanDao.Properties.MimeType.like("video/%")).count().toInt()

    /** Starts the camera for a photo into the vault's camera folder; the result comes back as 104. */
    fun openThePhotoTaker(activity: Activity) {
        val file = newCaptureFile("IMG_", ".jpg")
        thePathOfPhoto = file.absolutePath
        startCapture(activity, MediaStore.ACTION_IMAGE_CAPTURE, file, 104)
    }

    /** Starts the camera for a video into the vault's camera folder; the result comes back as 105. */
    fun openTheVideoRecord(activity: Activity) {
        val file = newCaptureFile("VID_", ".mp4")
        thePathOfVideo = file.absolutePath
        startCapture(activity, MediaStore.ACTION_VIDEO_CAPTURE, file, 105)
    }

    private fun newCaptureFile(prefix: String, suffix: String): File {
        val dir = File(StoragePaths.getCameraDir())
        FileUtil.makeDirs(dir)
        return File(dir, prefix + System.currentTimeMillis() + suffix)
    }

    private fun startCapture(activity: Activity, action: String, file: File, requestCode: Int) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val intent = Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    /** The media bean of a captured photo. */
    fun getInfosOfPhoto(path: String): PlMediaBean {
        val bean = beanOf(path)
        val size = VideoHandler.makeThePhotoLength(path)
        bean.width = size.first
        bean.height = size.second
        return bean
    }

    /** The media bean of a recorded video. */
    fun getInfosOfVideo(path: String): PlMediaBean {
        val bean = beanOf(path)
        bean.duration = VideoHandler.makeTimeOfVideo(path) ?: 0L
        return bean
    }

    private fun beanOf(path: String): PlMediaBean {
        val file = File(path)
        return PlMediaBean().apply {
            this.path = file.absolutePath
            fileName = file.name
            mimeType = MimeTypes.loadMt(path, false)
            size = file.length()
            time = file.lastModified()
        }
    }

    /**
     * Moves the photo at path into dirPath (the camera folder when null; on the other card when
     * toOtherSd) and records it. A source on the other card is moved through OtherFileUser. Null
     * when the file could not be moved. isSdMoving only travels with the caller's progress events.
     */
    fun makeFromPhotoTaker(
        context: Context, path: String, bean: PlMediaBean, dirPath: String?,
        toOtherSd: Boolean, isSdMoving: Boolean
    ): File? {
        val source = File(path)
        if (!source.isFile) return null
        var destDir = dirPath ?: StoragePaths.getCameraDir()
        if (toOtherSd) destDir = StoragePaths.resolveSdDestination(context, destDir)
        val name = source.name
        val dot = name.lastIndexOf('.')
        val baseName = if (dot > 0) name.substring(0, dot) else name
        val suffix = if (dot > 0) name.substring(dot) else ""
        var storedName = baseName
        if (File(destDir, storedName + suffix).exists()) {
            storedName = baseName + "_" + System.currentTimeMillis()
        }
        val hidden = if (StoragePaths.isOnOtherSd(source)) {
            File(destDir, storedName + suffix).takeIf {
                FileUtil.makeDirs(destDir) && OtherFileUser.copyFile(context, source, it)
                        && OtherFileUser.delete(context, source)
            }
        } else {
            FileUtil.moveFile(path, destDir, storedName, suffix)
        } ?: return null
        val record = DocFakerBean()
        record.fileName = baseName
        record.suffix = suffix
        record.originalPath = source.absolutePath
        record.originalDir = source.parent
        record.currentPath = hidden.absolutePath
        record.currentDir = hidden.parentFile?.name
        record.mimeType = bean.mimeType.ifEmpty { MimeTypes.loadMt(path, false) }
        record.size = hidden.length()
        record.duration = bean.duration
        record.width = bean.width
        record.height = bean.height
        record.cropPath = bean.cropPath
        record.iconRes = bean.iconRes
        record.rotate = bean.rotate
        record.updateTime = System.currentTimeMillis()
        fakedFiles.insert(record)
        return hidden
    }

    /** Same as [makeFromPhotoTaker], for a video. */
    fun makeTheVideo(
        context: Context, path: String, bean: PlMediaBean, dirPath: String?,
        toOtherSd: Boolean, isSdMoving: Boolean
    ): File? = makeFromPhotoTaker(context, path, bean, dirPath, toOtherSd, isSdMoving)

    /**
     * Cover of a folder: the newest recorded file in it, or "" when it has none; second is that
     * file's rotation.
     */
    fun getSmallCovOfPhoto(context: Context, dirPath: String): Pair<String, Float> {
        val newest = fakedFiles.queryBuilder()
            .where(DocFakerBeanDao.Properties.CurrentPath.like(dirPath + File.separator + "%"))
            .orderDesc(DocFakerBeanDao.Properties.UpdateTime)
            .list()
            .firstOrNull { File(it.currentPath).parent == dirPath && File(it.currentPath).exists() }
            ?: return Pair("", 0f)
        return Pair(newest.currentPath, newest.rotate)
    }

    /**
     * Moves the recorded files of a folder into the recycle bin's Default folder (keeping where
     * each came from in deletePath), off the main thread, then calls done on the main thread.
     */
    fun makeFileRec(context: Context, folderPath: String, done: () -> Unit) {
        ThreadUtils.execute {
            val recycleDir = StoragePaths.getDirForMode(StoragePaths.mediaModes[5]) + File.separator + "Default"
            File(folderPath).listFiles()?.forEach { file ->
                fakedFiles.queryBuilder()
                    .where(DocFakerBeanDao.Properties.CurrentPath.eq(file.absolutePath)).list()
                    .forEach { record ->
                        val moved = FileUtil.moveFile(record.currentPath, recycleDir, file.name, "")
                        if (moved != null) {
                            record.deletePath = record.currentPath
                            record.currentPath = moved.absolutePath
                            record.currentDir = moved.parentFile?.name
                            record.updateTime = System.currentTimeMillis()
                            fakedFiles.update(record)
                        }
                    }
            }
            ThreadUtils.runOnMainThread { done() }
        }
    }

    /**
     * Renames the folder oldTitle (a path) to newName in the same parent and moves its records
     * with it; reports false when the name is empty or taken or the rename fails.
     */
    fun changePhotoTakerTitle(
        context: Context, oldTitle: String, newName: String, photoTime: Long,
        result: ((Boolean) -> Unit)?
    ) {
        val oldDir = File(oldTitle)
        val name = newName.trim()
        val newDir = File(oldDir.parentFile, name)
        if (name.isEmpty() || newDir.exists() || !oldDir.renameTo(newDir)) {
            result?.invoke(false)
            return
        }
        fakedFiles.queryBuilder()
            .where(DocFakerBeanDao.Properties.CurrentPath.like(oldDir.absolutePath + File.separator + "%"))
            .list()
            .forEach { record ->
                record.currentPath = File(newDir, File(record.currentPath).name).absolutePath
                record.currentDir = name
                fakedFiles.update(record)
            }
        PreferenceHelper.saveBuildTime(newDir.absolutePath, photoTime)
        result?.invoke(true)
    }

    /** Drops the records whose hidden file no longer exists, then calls done. */
    fun checkTheInfosAbsolute(activity: Activity, done: () -> Unit) {
        fakedFiles.loadAll()
            .filter { it.currentPath == null || !File(it.currentPath).exists() }
            .forEach { fakedFiles.delete(it) }
        done()
    }
}
