/*
 * Loads the album list through PhotoAlbumLoader, passing false, the negation of matchesItemAt(0,
 * mediaMode), and the mode itself.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.content.Context
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.cons.StoragePaths
import photos.PhotoAlbumLoader

class TotalPhotoHandler(private val context:Context) {

    /**
     * 加载相册集
     */
    fun loadAllPhotos(mediaMode: String): MutableList<KnitPhotoBean> {
        return PhotoAlbumLoader.create().loadAlbums(context, false, !StoragePaths.matchesItemAt(0, mediaMode), mediaMode)
    }

}
