/*
 * Shows one album entry as a list cell. It loads the cover with Glide, sets the album name, and
 * builds a count line of photos or videos, depending on whether StoragePaths.matchesItemAt(0,
 * mediaMode) holds. A click opens RealIntroduceActivity with the album's items. The two label
 * strings are read from the view's context once per presenter and then reused on every bind.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mhonor.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean
import com.selrenor.photolocker.components4.activities.RealIntroduceActivity
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.CheckDocPaint
/**
 *
 * 设置标题图片适配器
 */
class DocCoverPresenter constructor(
    view: CheckDocPaint,
    private val mediaMode: String,
    val title: String?=null
    ) : BaseAdt<CheckDocPaint, KnitPhotoBean>(view) {
    /**
     * Read lazily on first use and cached afterwards; it follows the photo count in the detail
     * line.
     */
    private val sizeofphoto by lazy {
        view.context.getString(R.string.size_of_pto)
    }
    private val includeTheV by lazy {
        view.context.getString(R.string.include_thetv)
    }
    /**
     * Every call sets the cover, title, detail text and click listener again, so nothing from a
     * previously bound model is left on the cell.
     */
    override fun immediallComposed(model: KnitPhotoBean){

        // The 4dp radius is converted to pixels for the screen density, and CenterCrop runs before
        // RoundedCorners so the cropped image is what gets rounded.
        Glide.with(targetWidget.context)
            .load(model.coverPath)
            .transform(CenterCrop(), RoundedCorners(DensityUtil.dpToPx(targetWidget.context, 4f)))
            .into(targetWidget.findViewById<ImageView>(R.id.ivDocCover))
        (targetWidget.findViewById<TextView>(R.id.tvDocTitle))
            .text = model.displayName
        // Example: in photo mode with 3 photo items the text is "3 " followed by sizeofphoto; a
        // count of 0 leaves the detail empty instead of showing "0".
        val detail = buildString {
            if (StoragePaths.matchesItemAt(0, mediaMode)){
                val size = model.listItem.filter {
                    it.isTheFilePhoto()
                }.size
                if (size!=0) {
                    append(size)
                    append(" ")
                    append(sizeofphoto)
                }
            }else{
                val size = model.listItem.filter {
                    it.isTheFileVideo()
                }.size
                if (size!=0){
                    append(size)
                    append(" ")
                    append(includeTheV)
                }
            }
        }
        (targetWidget.findViewById<TextView>(R.id.tvDocDetail))
            .text = detail
        // The listener captures this model, so each bind replaces the previous one.
        targetWidget.setOnClickListener {
            openListActivity(model, it)
        }
    }


    /*点击后打开该相册的列表页*/
    private fun openListActivity(model: KnitPhotoBean, view: View) {

        val videoCount =
            model.listItem.filter {
                it.isTheFileVideo()
            }.size
        val photoCount =
                model.listItem.filter {
                    it.isTheFilePhoto()
                }.size
        // Hands over a new ArrayList copy of the items, together with the display name, the mode,
        // the fixed 106 and the optional title.
        RealIntroduceActivity.start(
            targetWidget.context,
            ArrayList(model.listItem),
            model.displayName,mediaMode,106,title
        )
    }

}
