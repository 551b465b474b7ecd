/*
 * Loads MediaStore's external Files table with the listed columns, newest DATE_TAKEN first,
 * filtered by whatever selection and arguments the constructor receives. SELECTION_MODE holds two
 * placeholders, media type then bucket id, and also requires a size above zero.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.content.Context
import android.provider.MediaStore
import androidx.loader.content.CursorLoader

class InfoOfVideoHandler private constructor(context: Context, selection: String?,
                                             selectionArgs: Array<String>) : CursorLoader(context, EXTERNAL_Q_URI, EXTERNAL_COLUMNS, selection, selectionArgs, ORDER_BY) {

    companion object {
        const val ORDER_BY = MediaStore.Video.Media.DATE_TAKEN + " DESC"
        const val SELECTION_MODE = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" +
                " AND  " +
                MediaStore.Files.FileColumns.BUCKET_ID + "=?" + " AND " + MediaStore.Files.FileColumns.SIZE + ">0"
        /**
         * Each of these arrays fills only the media-type placeholder; a bucket id must still
         * follow for SELECTION_MODE.
         */
        val SELECTION_VIDEOS = arrayOf(Integer.toString(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))
        val EXTERNAL_Q_URI = MediaStore.Files.getContentUri("external")
        val EXTERNAL_COLUMNS = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT)
        val SELECTION_PHOTOS = arrayOf(Integer.toString(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))
    }
}
