/*
 * Binds one row of a document picker list. It shows the title and icon of a DocListChooBean, marks
 * whether the bean is in the shared PhotoScanCache.docSelections collection, and flips that
 * membership on tap. Selection lives in that cache rather than in the adapter, so the check mark
 * drawn at bind time and the one toggled on click read the same collection. The optional
 * clickListener is called only after the collection has changed.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mhonor.ntwmrxb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.photobean.DocListChooBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.DocListCheckPaint
import activity.PhotoScanCache

class DocListChooAdapter(
    view: DocListCheckPaint,
    private val clickListener: ((DocListChooBean) -> Unit)? = null,
    private val data: List<IBean>
) : BaseAdt<DocListCheckPaint, DocListChooBean>(view) {

    override fun immediallComposed(model: DocListChooBean) {
        targetWidget.findViewById<TextView>(R.id.tvDocTitle).text = model.file.title

        // Membership relies on DocListChooBean equality, so a row that is bound again shows the
        // state left by earlier taps.
        if (PhotoScanCache.docSelections.contains(model))
            targetWidget.findViewById<ImageView>(R.id.ivDocCheck).setImageResource(R.mipmap.global_check)
        else
            targetWidget.findViewById<ImageView>(R.id.ivDocCheck)
                .setImageResource(R.mipmap.global_checkno)

        if (StoragePaths.isPhotoOrVideoMode(model.mediaMode)) {

            // For photo or video modes the cover loads from the file path, falling back to the
            // image resource when the path is null.
            Glide.with(targetWidget.context)
                .load(model.file.iconData.path ?: model.file.iconData.image)
                .centerCrop()
                .transform(
                    CenterCrop(),
                    RoundedCorners(DensityUtil.dpToPx(8f))
                )
                .into(targetWidget.findViewById(R.id.ivCover))

        } else {
            Glide.with(targetWidget.context)
                .load(model.file.iconData.image)
                .centerCrop()
                .transform(
                    CenterCrop(),
                    RoundedCorners(DensityUtil.dpToPx(8f))
                ).into(targetWidget.findViewById(R.id.ivDocIcon))
            targetWidget.findViewById<ImageView>(R.id.ivDocIcon)
                .setImageResource(model.file.iconData.image)
        }

        // Only the last position of data shows the bottom spacer; every other row hides it so a
        // recycled row does not keep it.
        if (loadAdtLocation() == data.size - 1) {
            targetWidget.findViewById<View>(R.id.docListBottom).visibility = View.VISIBLE
        } else {
            targetWidget.findViewById<View>(R.id.docListBottom).visibility = View.GONE
        }

        targetWidget.setOnClickListener { toggleCheck(model, this, it) }
    }

    companion object {
        private fun toggleCheck(
            model: DocListChooBean,
            adapter: DocListChooAdapter,
            view: View
        ) {
            val fileSelects = PhotoScanCache.docSelections

            if (fileSelects.contains(model)) {

                adapter.targetWidget.findViewById<ImageView>(R.id.ivDocCheck)
                    .setImageResource(R.mipmap.global_checkno)
                fileSelects.remove(model)

            } else {

                adapter.targetWidget.findViewById<ImageView>(R.id.ivDocCheck)
                    .setImageResource(R.mipmap.global_check)
                fileSelects.add(model)
            }

            // Runs after the collection is updated, so the listener sees the new selection state.
            adapter.clickListener?.invoke(model)
        }
    }
}
