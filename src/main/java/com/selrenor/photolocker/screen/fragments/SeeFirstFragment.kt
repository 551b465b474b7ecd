/*
 * Shows one media item per page, read from the ARG_PHOTO argument: photos go into a zoomable
 * BigPhoto, and anything else shows a cover image with a play button. Loading is tied to page
 * visibility through the loaded flag, which widgetFilling sets and setUserVisibleHint clears after
 * calling Glide's clear on the image views. mediaList and position are not set here and are read
 * only when a video is opened, so the built-in player gets the whole list and starts at this page.
 * Other types are handed to an external viewer through a content or file URI.
 */
package com.selrenor.photolocker.screen.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import cn.mhonor.ntwmrxb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selrenor.photolocker.apputil.RotateTransformation
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.mediatool.BaseVpc
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.components4.activities.FstSeeActivity
import com.selrenor.photolocker.components4.activities.PlMediaPlayActivity
import com.selrenor.photolocker.photoschema.basicui.BaseFragment
import android.view.View
import android.widget.ImageView
import com.selrenor.photolocker.controlview.others.BigPhoto
import java.io.File

class SeeFirstFragment : BaseFragment() {

    companion object {
        const val ARG_PHOTO = "seefirst_code_faker"

        @JvmStatic
        fun onToggleClick(owner: SeeFirstFragment, view: View) {
            (owner.activity as? FstSeeActivity)?.setBarsVisible()
        }

        @JvmStatic
        fun onOpenItem(owner: SeeFirstFragment, itemInfo: PlMediaBean, view: View) =
            owner.openMedia(itemInfo.path, itemInfo.fileName, itemInfo.mimeType)
    }
    override fun getWidgetRes()  = R.layout.fragment_seefirst
    /**
     * True once this page's content has been requested. It stays true even when the argument is
     * missing, so widgetFilling does not retry until the page is hidden again.
     */
    var loaded           = false
    var    mediaList: List<PlMediaBean> = ArrayList()
    var    position = 0
    /**
     * Each view getter searches the current view on every access and yields null before the view
     * exists or after it is destroyed.
     */
    private val widgetFstSeeBigPhoto get() = view?.findViewById<BigPhoto>(R.id.widgetFstSeeBigPhoto)
    private val widgetFstSeeCover get() = view?.findViewById<ImageView>(R.id.widgetFstSeeCover)
    private val widgetFstSeeLoading get() = view?.findViewById<View>(R.id.widgetFstSeeLoading)
    private val widgetFstSeePho get() = view?.findViewById<View>(R.id.widgetFstSeePho)
    private val widgetFstSeeTv get() = view?.findViewById<View>(R.id.widgetFstSeeTv)
    private val widgetFstSeePlay get() = view?.findViewById<View>(R.id.widgetFstSeePlay)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 释放不可见资源
        try {
            if (!isVisibleToUser) {
                // 界面不可见，释放Glide占用的内存资源
                if (widgetFstSeeBigPhoto != null) {
                    context?.let { Glide.with(it).clear(widgetFstSeeBigPhoto!!) }
                }
                if (widgetFstSeeCover != null) {
                    context?.let { Glide.with(it).clear(widgetFstSeeCover!!) }
                }
                loaded = false
            } else if(widgetFstSeeLoading!=null){
                widgetFilling()

            }
        } catch (e: Exception) {


        }
    }
    override fun widgetFilling() {
        if (loaded) return; loaded = true
        val itemInfo = arguments?.getParcelable<PlMediaBean>(ARG_PHOTO)
            ?: return
        widgetFstSeeLoading?.showView()

        // Both callbacks only hide the spinner and return false, so Glide still applies the result
        // or the error to the target as usual.
        val glideListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirst: Boolean): Boolean {
                widgetFstSeeLoading?.hideView()
                return false
            }
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirst: Boolean): Boolean {
                widgetFstSeeLoading?.hideView()
                return false
            }
        }

        if (itemInfo.isTheFilePhoto()) {
            widgetFstSeePho?.showView()
            widgetFstSeeTv?.hideView()
            widgetFstSeeBigPhoto?.resetView()
            // The load is posted until the view has been laid out. The context and the view are
            // checked again because the page may be gone by the time the post runs.
            widgetFstSeeBigPhoto?.post {
                val ctx = context ?: return@post
                // Full photos bypass Glide's memory cache, while covers below use it; both apply
                // the item's rotation.
                Glide.with(ctx)
                    .load(itemInfo.path)
                    .transform(RotateTransformation(ctx, itemInfo.rotate))
                    .listener(glideListener)
                    .skipMemoryCache(true)
                    .into(widgetFstSeeBigPhoto ?: return@post)
            }

            // Zooming the photo forces the activity's bars visible.
            widgetFstSeeBigPhoto?.setScaleListener {
                (activity as? FstSeeActivity)?.setBarsVisible(true)
            }

            widgetFstSeeBigPhoto?.setOnClickListener(SingleTargetClickListener(this))
        } else {
            widgetFstSeeTv?.showView()
            widgetFstSeePho?.hideView()
            widgetFstSeeCover?.post{
                val ctx = context ?: return@post
                Glide.with(ctx)
                    .load(itemInfo.path)
                    .transform(RotateTransformation(ctx, itemInfo.rotate))
                    .listener(glideListener)
                    .into(widgetFstSeeCover ?: return@post)
            }

            widgetFstSeePlay?.setOnClickListener(MediaClickListener(this, itemInfo))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

   private fun openMedia(absolutePath: String, fileName: String,mimeType: String) {
        // Nothing opens when the path or the MIME type is empty.
        if (TextUtils.isEmpty(absolutePath) || TextUtils.isEmpty(mimeType)) return
        // 　如果是视频,用内置播放器播放
        if (mimeType.startsWith("video/")) {
            val videoList = ArrayList<BaseVpc.Video>()
            for (i in mediaList.indices) {
                var video = BaseVpc.Video()
                val data = mediaList[i]
                video.title = data.fileName
                video.path = "file://${data.path}"
                videoList.add(video)
            }

            // 开始播放
            PlMediaPlayActivity.startPlayer(context, videoList, position)
        } else {
            val openIntent = Intent(Intent.ACTION_VIEW)
            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            openIntent.putExtra("oneshot", 0)
            openIntent.putExtra("configchange", 0)
            // If toShareUri returns null, the intent is started with no data; when no app can
            // handle it, the exception is caught and nothing happens.
            val uri = toShareUri(openIntent, File(absolutePath))
            openIntent.setDataAndType(uri, mimeType)
            try {
                startActivity(openIntent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    private fun toShareUri(openIntent: Intent, file: File): Uri? {
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity ?: return null,
                    activity?.packageName + ".provider", file)
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }
}
