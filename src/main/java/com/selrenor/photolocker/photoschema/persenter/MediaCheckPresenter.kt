/*
 * Shows a grid cell whose check mark is always visible. The mark is filled when the item is in
 * plMediaInoList, the same list given to PlMediaAdapter. Tapping the cell calls toggleSelect with
 * both flags false, and the mark is redrawn the next time the cell is bound.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import cn.mhonor.app.R
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.TheMediaPaint
/**
 * 显示勾号的时候点击的适配器
 */
class MediaCheckPresenter constructor(
    view: TheMediaPaint,
    private val plMediaInoList: MutableList<PlMediaBean>,
    clickItemListener: (Boolean, PlMediaBean?, Boolean) -> Unit
    , data: MutableList<IBean>
) : PlMediaAdapter(view, plMediaInoList, clickItemListener,data) {

    /**
     * Replaces the click listener on every bind, so it always refers to the item currently shown.
     */
    override fun onBindMedia(plMediaInfo: PlMediaBean) {
        targetWidget.setOnClickListener {
            onItemClick(plMediaInfo, it)
        }
    }

    override fun onBindFrame(plMediaInfo: PlMediaBean) {

        // contains depends on PlMediaBean equality, and the check uses the shared list as it
        // stands at bind time.
        if (plMediaInoList.contains(plMediaInfo)) {//全选或选中
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick))
                .setImageResource(R.mipmap.global_check)
        } else {
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick))
                .setImageResource(R.mipmap.global_checkno)

        }
    }

    private fun onItemClick(plMediaInfo: PlMediaBean, view: View) {

        this.toggleSelect(plMediaInfo,false, false)
    }


}
