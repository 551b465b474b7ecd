/*
 * Loads the media items of one album. loadPhotos picks photo or video selection args from
 * InfoOfVideoHandler and appends the album's bucket id. It then queries the external URI
 * newest-taken first. moveTheCursorToFst turns the rows into PlMediaBean objects, keeps only those
 * whose file exists, and closes the cursor through use.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.core.content.ContentResolverCompat
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.cons.StoragePaths
import java.io.File

class PhotoHandler(private val context: Context) {
    private fun loadPhotoInRoot(
        uri: Uri,
        strings: Array<String>?,
        str: String,
        strings2: Array<String>?,
        str2: String
    ): Cursor {

        val db_cursor_photo = ContentResolverCompat.query(
            context.contentResolver,
            uri,
            strings,
            str,
            strings2,
            str2,
            null
        )
        return db_cursor_photo
    }
    private fun moveTheCursorToFst(cursor: Cursor): MutableList<PlMediaBean> {
        val itemInfos = java.util.ArrayList<PlMediaBean>()
        cursor.use {
            if (cursor.position > 0) {
                cursor.moveToFirst()
            }

            // A freshly queried cursor sits before its first row, so each moveToNext advances one
            // row until it returns false past the end.
            while (cursor.moveToNext()) {
                val plMediaBean = PlMediaBean.valueOf(cursor)
                // Rows whose _data path no longer exists on disk are dropped, so the list can be
                // shorter than the query's row count.
                if (File(plMediaBean.path).exists()) {
                    itemInfos.add(plMediaBean)
                }
            }
        }
        return itemInfos
    }

    fun loadPhotos(knitPhotoInfo: KnitPhotoBean, mediaMode: String): MutableList<PlMediaBean> {
        var args: Array<String>
        // If matchesItemAt(0, mediaMode) holds, the photo args are used; otherwise the video args.
        // The bucket id is appended last to fill the second placeholder.
        if (StoragePaths.matchesItemAt(0, mediaMode)) {
            val photoSelectionArgs = InfoOfVideoHandler.SELECTION_PHOTOS
            args =
                photoSelectionArgs + knitPhotoInfo.photoId
        } else {
            val videoSelectionArgs = InfoOfVideoHandler.SELECTION_VIDEOS
            args =
                videoSelectionArgs + knitPhotoInfo.photoId
        }
        // The _size>0 condition excludes entries that record no bytes.
        var selection = "(media_type=?) AND  bucket_id=? AND _size>0"

        return moveTheCursorToFst(
            loadPhotoInRoot( InfoOfVideoHandler.EXTERNAL_Q_URI,
            InfoOfVideoHandler.EXTERNAL_COLUMNS,
            selection,
            args,
            "datetaken DESC"))
    }
}
