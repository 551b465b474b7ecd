/*
 * Stateless helpers that read file metadata. They guess a MIME type from the file name, read image
 * dimensions, and read a video's duration.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File
import java.net.URLConnection

object VideoHandler {

    /**
     * 返回文件的类型
     */
    fun makeTheMt(file: File): String? {
        val fileNameMap = URLConnection.getFileNameMap()
        // The lookup uses only the name's extension and returns null when it is not mapped.
        val contentTypeFor = fileNameMap.getContentTypeFor(file.name)
        return contentTypeFor
    }
    
    /**
     * 返回图片的宽，高
     */
    fun makeThePhotoLength(filePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Only the bounds are decoded and no bitmap is allocated. If decoding fails, outWidth and
        // outHeight stay -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * 传入路径，返回视频长度
     */
    fun makeTimeOfVideo(videoPath: String?) : Long? {
        // A null path, a missing file or a directory yields 0 rather than null.
        if (null ==  videoPath) {return 0}
        val videoFile = File(videoPath)
        if (!videoFile.exists()) return 0
        if (videoFile.isDirectory) return 0

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            // The duration is in milliseconds. Missing or non-numeric metadata gives 0.
            retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            // The retriever is released on every path, and any error from release is ignored.
            try { retriever.release() } catch (e: Exception) { }
        }
    }
}
