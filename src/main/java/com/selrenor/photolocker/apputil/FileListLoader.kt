package com.selrenor.photolocker.apputil

import android.content.Context
import com.selrenor.photolocker.apputil.lockerfold.DocsMode
import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.apputil.lockerfold.FileUser
import com.selrenor.photolocker.apputil.lockerfold.SmallPicBean
import com.selrenor.photolocker.apputil.lockerfold.UserFileReal
import com.selrenor.photolocker.apputil.lockerfold.UserSmallImgs

/**
 * Lists one directory off the main thread: the folders and the files of the media mode's types,
 * folders first and then by name, and hands the rows to onLoaded on the main thread. A null
 * context or path gives null.
 */
class FileListLoader(
    private val context: Context?,
    private val mediaMode: String,
    private val path: String?,
    private val openMode: DocsMode,
    private val showHidden: Boolean,
    private val rootMode: Boolean,
    private val onLoaded: (ArrayList<EleBean?>?) -> Unit
) {

    fun load() {
        val ctx = context
        if (ctx == null || path == null) {
            onLoaded(null)
            return
        }
        ThreadUtils.execute {
            val files = ArrayList<EleBean>()
            FileUser.loadAllFile(path, rootMode, showHidden, mediaMode, null) {
                files.add(buildBean(it, ctx))
            }
            files.sortWith(FileSortComparator(0, 0, 1))
            ThreadUtils.runOnMainThread { onLoaded(ArrayList<EleBean?>(files)) }
        }
    }

    companion object {
        /**
         * Row for one entry: photos and videos show their own thumbnail, other files and folders
         * the icon of their type; folders carry their entry count.
         */
        @JvmStatic
        fun buildBean(file: UserFileReal, context: Context): EleBean {
            val type = UserSmallImgs.checkMediaModes(file.path, file.isDirectory)
            val icon = UserSmallImgs.iconOfType(type)
            val iconData = if (!file.isDirectory && (type == UserSmallImgs.IMAGE || type == UserSmallImgs.VIDEO)) {
                SmallPicBean(SmallPicBean.PICTURE_FORM, file.path, icon)
            } else {
                SmallPicBean(SmallPicBean.PICTURE_RESOURCE, icon)
            }
            return EleBean(
                file.name,
                file.path,
                file.isDirectory,
                file.date,
                file.size,
                iconData,
                if (file.isDirectory) file.fileCount else 0
            )
        }
    }
}
