/*
 * Shows a grid cell in one of two modes, chosen by adapter.isAllSelected. In browsing mode a tap
 * opens FstSeeActivity over all media in the adapter, and a long press turns on selection mode and
 * selects the item. In selection mode a tap toggles the item's selection and the check box is
 * shown. The mode is read only when the cell is bound.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import cn.mhonor.app.R
import com.selrenor.photolocker.apputil.holdInvisible
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.components4.activities.FstSeeActivity
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.TheMediaPaint
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
class MediaGridPresenter constructor(
    view: TheMediaPaint,
    val mediaMode:String,
    private val plMediaInoList: MutableList<PlMediaBean>,
    private val adapter: MediaAdapter,
    clickItemListener: (Boolean, PlMediaBean?, Boolean) -> Unit
    , data: MutableList<IBean>
) : PlMediaAdapter(view, plMediaInoList, clickItemListener,data) {

    override fun onBindMedia(plMediaInfo: PlMediaBean) {

        // A cell bound before the mode changes keeps its old listeners until it is bound again.
        if (adapter.isAllSelected) {
            targetWidget.setOnClickListener {
                onItemClick(plMediaInfo, it)
            }
            // Removes the long-press action so that entering selection mode has no effect once it
            // is already on.
            targetWidget.setOnLongClickListener(null)

        } else {
            targetWidget.setOnClickListener {
                openFullScreen(it)
            }
            targetWidget.setOnLongClickListener {
                onItemLongClick(plMediaInfo, it)
            }
        }
    }

    override fun onBindFrame(plMediaInfo: PlMediaBean) {

        // Selection mode with the item selected shows the filled check, selection mode without it
        // shows an empty box, and browsing mode hides the box with holdInvisible.
        if (plMediaInoList.contains(plMediaInfo) && adapter.isAllSelected) {
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick)).showView()
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick))
                .setImageResource(R.mipmap.global_check)
        } else if (adapter.isAllSelected) {
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick)).showView()
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick))
                .setImageResource(R.mipmap.global_checkno)
        } else {//没有显示选择框的时候隐藏
            (targetWidget.findViewById<ImageView>(R.id.ivCheckerPick)).holdInvisible()
        }

    }

    private fun onItemClick(plMediaInfo: PlMediaBean, view: View) {
         this.toggleSelect(plMediaInfo,false,true)
    }

    //打开全屏查看
    private fun openFullScreen(view: View) {
        // Passes a copy of only the PlMediaBean entries in adapter.data, leaving out other IBean
        // rows, with loadAdtLocation() as the start position.
        FstSeeActivity.start(targetWidget.context, mediaMode,
            ArrayList(adapter.data.filterIsInstance<PlMediaBean>()), loadAdtLocation())
    }


    private fun onItemLongClick(plMediaInfo: PlMediaBean, view: View): Boolean {
        // Selection mode is set before toggling, so the pressed item becomes the first selection.
        adapter.isAllSelected=true
        this.toggleSelect(plMediaInfo,true,true)
        // Returning true consumes the long press.
        return true
    }


}
