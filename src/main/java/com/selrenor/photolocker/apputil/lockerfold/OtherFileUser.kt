/*
 * Decides whether a file lies on a removable storage volume and, when plain java.io access fails
 * there, reaches it through the document tree whose URI is saved in AppPrefs. Volume roots are
 * derived once from the app's external files dirs and cached in sdExternalPath. findExternalSdRoot
 * matches a file's canonical path against those roots, and findDocumentFile walks the saved tree
 * down to the file, creating missing parts. delete, mkdirs, openInput and openOutput try the plain
 * file first and use a document only for files on a card. That fallback returns nothing until a
 * tree URI has been saved.
 */
package com.selrenor.photolocker.apputil.lockerfold

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.AppPrefs
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.tencent.shadow.core.runtime.UriConverter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object OtherFileUser {

    private val TAG = "OtherFileUser"
    /**
     * Filled by the first loadSdExtenalDest call and kept for the rest of the process, since this
     * object never clears it.
     */
    private val sdExternalPath = ArrayList<String>()

    /**
     * 其他sd卡目录在外置sd卡上且尚未保存访问uri时返回true
     */
    //只要确保sd卡的权限没有获取就行
    fun findRootPermission(context: Context? = null, sdcardKey: String? = null): Boolean {

        //检测文件是否在sd卡上
        val file = File(StoragePaths.otherSdPath)
        // Uses the application context, not the context argument.
        val is_tf_file = isOnExternalSd(file, PhFakerApplication.getAppContext())

        if (is_tf_file) {
            val rootKey = AppPrefs.getSdcardRootKeyValue()
            // True means the card path still needs a granted tree: the saved key is null or empty.
            return if (rootKey != null && !rootKey.isEmpty()) {
                false
            } else true
        }
        return false
    }

    /**
     * Returns the first cached root that is a string prefix of the canonical path, e.g.
     * "/storage/ABCD-1234" for "/storage/ABCD-1234/DCIM/a.jpg"; an IOException from canonicalPath
     * yields null.
     */
    private fun findExternalSdRoot(f: File, cxt: Context): String? {
        val dests = loadSdExtenalDest(cxt)
        try {
            for (d in dests) {
                if (f.canonicalPath.startsWith(d)) {
                    return d
                }
            }
        } catch (e: IOException) {
        }
        return null
    }

    private fun loadSdExtenalDest(ctx: Context): Array<String> {
        if (sdExternalPath.size > 0) {
            return sdExternalPath.toTypedArray()
        }
        var ds: Array<File?>?
        try {
            // Gives one entry per storage volume, primary first; unmounted volumes appear as null
            // entries.
            ds = ContextCompat.getExternalFilesDirs(ctx, "external")
        } catch (e: Exception) {
            ds = arrayOfNulls(0)
        }
        if (ds != null) {
            for (f in ds) {
                // Skipping the entry equal to the primary dir leaves only secondary volumes.
                if (f != null && f != ctx.getExternalFilesDir("external")) {
                    val index = f.absolutePath.indexOf("/Android/data")
                    if (index < 0) {
                        Log.w(TAG, "Unexpected external file dir: " + f.absolutePath)
                    } else {
                        // Cuts at "/Android/data", so
                        // "/storage/ABCD-1234/Android/data/pkg/files/external" becomes
                        // "/storage/ABCD-1234".
                        var path = f.absolutePath.substring(0, index)
                        try {
                            path = File(path).canonicalPath
                        } catch (e: IOException) {
                            // Keep non-canonical path.
                        }
                        sdExternalPath.add(path)
                    }
                }
            }
        }

        if (sdExternalPath.isEmpty()) {
            // With no secondary volume found, a fixed path is kept so the cache is never empty and
            // later calls skip the lookup.
            sdExternalPath.add("/storage/sdcard1")
        }

        return sdExternalPath.toTypedArray()
    }

    /**
     * 检查文件是否可写
     *
     * @param file   file
     * @return  true or false
     */
    fun isWritable(file: File): Boolean {
        var res = file.exists() && file.canWrite()
        if (res) {
            return true
        } else {
            // An existing but read-only file returns false without probing.
            if (!file.exists()) {
                try {
                    if (!file.isDirectory) {
                        // A missing path is probed by creating and then deleting it; both must
                        // succeed for true, and an IOException leaves false.
                        res = file.createNewFile()
                        res = res && file.delete()
                    } else {
                        res = file.mkdirs()
                        res = res && file.delete()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return res
        }
    }

    fun delete(context: Context, file: File): Boolean {
        var res = file.delete()
        // Falls back to the document tree only when a plain delete fails and the file exists on a
        // card.
        if (!res && file.exists() && isOnExternalSd(file, context)) {
            val df = findDocumentFile(file, false, context)
            if (df != null) {
                res = df.delete()
            }
        }
        return res
    }

    fun copyFile(context: Context, src: File, dest: File): Boolean {
        try {
            // Any exception from opening either stream or copying is swallowed and reported as
            // false.
            FileUtil.copy(context, openInput(context, src), openOutput(context, dest))
            return true
        } catch (e: Exception) {
        }

        return false
    }

    fun isOnExternalSd(file: File, c: Context): Boolean {
        return findExternalSdRoot(file, c) != null
    }

    fun openInput(context: Context, destFile: File): InputStream? {
        var input: InputStream? = null
        try {
            // A plain stream is used when the file is writable or not on a card; otherwise only an
            // existing document that reports canWrite is opened, else null.
            if (isWritable(destFile) || !isOnExternalSd(destFile, context)) {
                input = FileInputStream(destFile)
            } else {
                // Checks existence first because findDocumentFile would create a missing file,
                // leaving an empty document behind a read.
                val df = if (destFile.exists()) findDocumentFile(destFile, false, context) else null
                if (df != null && df.canWrite()) {
                    input = context.contentResolver.openInputStream(df.uri)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return input
    }

    fun openOutput(context: Context, destFile: File): OutputStream? {
        var os: OutputStream? = null
        try {
            if (isWritable(destFile) || !isOnExternalSd(destFile, context)) {
                os = FileOutputStream(destFile)
            } else {
                // No existence check here, so a missing file is created in the tree and can then
                // be written.
                val df = findDocumentFile(destFile, false, context)
                if (df != null && df.canWrite()) {
                    os = context.contentResolver.openOutputStream(df.uri)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return os
    }

    fun findDocumentFile(file: File, isDir: Boolean, context: Context): DocumentFile? {
        // Null when the file lies under no known card root.
        val sdPath = findExternalSdRoot(file, context)

        if (sdPath == null) {
            return null
        }

        var isSdRoot = false
        var fileName: String? = null
        try {
            val curPath = file.canonicalPath
            if (sdPath.equals(curPath)) {
                isSdRoot = true
            } else {
                // Strips the root and its separator, e.g. root "/storage/ABCD-1234" and path
                // "/storage/ABCD-1234/Locker/a.jpg" give "Locker/a.jpg".
                fileName = curPath.substring(sdPath.length + 1)
            }
        } catch (e: IOException) {
            return null
        } catch (e: Exception) {
            // Any other failure is treated as the card root, so the tree root itself is returned.
            isSdRoot = true
        }

        var fullRootUriPath = AppPrefs.getSdcardRootKeyValue()
        // An empty saved value counts as no grant and ends in null.
        if (TextUtils.isEmpty(fullRootUriPath)) {
            fullRootUriPath = null
        }
        val treeUri = if (fullRootUriPath != null) UriConverter.parse(fullRootUriPath) else null
        if (treeUri == null) {
            return null
        }

        // 从sd卡的tree uri开始逐级查找，缺少的目录或文件会被创建
        var ff = DocumentFile.fromTreeUri(context, treeUri)
        if (isSdRoot) {
            return ff
        }

        // For "Locker/a.jpg" this gives "Locker" then "a.jpg".
        val names = fileName!!.split("/").toTypedArray()

        for (i in names.indices) {
            val name = names[i]

            if (ff != null) {
                var tf = ff.findFile(name)
                if (tf != null) {
                    ff = tf
                } else {
                    // Middle segments, and the last one when isDir is set, become directories; a
                    // last file segment is created with MIME type "image". If a create call
                    // returns null, later segments are skipped and the result is null.
                    if (i < names.size - 1 || isDir) {
                        ff = ff.createDirectory(name)
                    } else {
                        tf = ff.createFile("image", name)
                        ff = tf
                    }
                }
            }
        }

        return ff
    }

    fun mkdirs(context: Context, dir: File): Boolean {
        var res = dir.mkdirs()
        if (!res && isOnExternalSd(dir, context)) {
            val df = findDocumentFile(dir, true, context)
            // Succeeds on a card only if the document directory exists or was created and reports
            // canWrite.
            res = df != null && df.canWrite()
            Logger.debug("ThePhotoHandler", dir.absolutePath)
            Logger.debug("ThePhotoHandler", df?.canWrite())
            Logger.debug("ThePhotoHandler", "" + df?.name)
            Logger.debug("ThePhotoHandler", "" + df?.isDirectory)
            Logger.debug("ThePhotoHandler", res)
        }
        return res
    }

}
