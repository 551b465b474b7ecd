/*
 * Binds a PlMediaBean row: it sets the title text and cover icon, and a tap reports to
 * itemListener only whether the item is a video.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mhonor.app.R
import com.selrenor.photolocker.photobean.PlMediaBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.DocListPaint
class MediaItemPresenter(
    view: DocListPaint,
    private val itemListener: ((isVideo:Boolean) -> Unit)
) : BaseAdt<DocListPaint, PlMediaBean>(view)  {

    override fun immediallComposed(model: PlMediaBean) {
        targetWidget.findViewById<TextView>(R.id.tvTitle).text = model.title

        if (model.isVideo)
            targetWidget.findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.fakeapp_pop_tv)
        else
            targetWidget.findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.fakeapp_pop_tv)

        targetWidget.setOnClickListener { onItemClicked(model, it) }
    }

    private fun onItemClicked(model: PlMediaBean, view: View) {
        // Only the isVideo flag reaches the listener, so the caller cannot tell which item was
        // tapped from this call alone.
        itemListener(model.isVideo)
    }

}
