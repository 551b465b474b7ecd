package com.selrenor.photolocker.apputil.photohandler

/**
 * Kind of a media item from its MIME type.
 */
object MimeType {
    @JvmStatic
    fun isTheFilePhoto(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isTheFileAVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
