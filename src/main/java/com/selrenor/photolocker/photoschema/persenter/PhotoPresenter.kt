/*
 * Loads the album media for a mode on a worker thread through TotalPhotoHandler. The results go
 * into the PhotoScanCache singleton, and the view is notified on the main thread. The cache's
 * loading flag is true from the request until the results are stored.
 */
package com.selrenor.photolocker.photoschema.persenter

import activity.PhotoScanCache
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.photohandler.TotalPhotoHandler
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import contract.DocContract

class PhotoPresenter : BasePresenter<DocContract.DocView>(), DocContract.Presenter {

    private fun loadPhotos(presenter: PhotoPresenter, mediaMode: String) {
        // With a null context nothing is loaded, loading stays true and onLoadFinished is not
        // called.
        presenter.context?.let { context ->
            // 实例化扫描 handler
            val handler = TotalPhotoHandler(context)

            // 调用 handler 中的方法获取相册图片视频这些数据
            val mediaInfos = handler.loadAllPhotos(mediaMode)

            // 将扫描到的数据通过单例缓存起来
            PhotoScanCache.knitPhotos = mediaInfos
            // The flag is cleared only after the list is stored, so a reader that sees false also
            // finds the new data.
            PhotoScanCache.loading = false

            // 在主线程中通知mvp页面加载完毕
            ThreadUtils.runOnMainThread { notifyLoaded(presenter) }
        }
    }

    private fun notifyLoaded(presenter: PhotoPresenter) {
        // A null rootWidget, for example a detached view, skips the notification.
        presenter.rootWidget?.onLoadFinished()
    }

    override fun loadMedia(mediaMode: String) {
        // Set before the worker starts, so a check made right after this call already sees loading
        // in progress.
        PhotoScanCache.loading = true
        ThreadUtils.execute {
            loadPhotos(this, mediaMode)
        }
    }

}
