/*
 * Glide bitmap transformation that rotates each image by a fixed angle and identifies itself to
 * Glide's caches by that angle.
 */
package com.selrenor.photolocker.apputil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

//图片旋转
class RotateTransformation(context: Context, private val rotationDegrees: Float) :
    BitmapTransformation() {

    /**
     * Rotates the whole source with filtering on and ignores outWidth and outHeight, so a 100x50
     * bitmap turned 90 degrees comes back 50x100.
     */
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees)
        return Bitmap.createBitmap(
            toTransform,
            0,
            0,
            toTransform.width,
            toTransform.height,
            matrix,
            true
        )
    }

    /**
     * The key is the class name followed by the angle, so equal angles share cache entries, as
     * equals and hashCode also require.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + rotationDegrees).toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RotateTransformation && other.rotationDegrees == rotationDegrees

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + rotationDegrees.hashCode()
}
