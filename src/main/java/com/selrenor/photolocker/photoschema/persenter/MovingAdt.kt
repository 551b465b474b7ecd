/*
 * Binds one MovingBean row, a destination file whose name is shown with a check mark.
 * selectedBeans is a list shared with the caller, and clicks here keep it to a single item. A
 * click either deselects this row or replaces the whole selection with it, then always passes the
 * row's file to itemCallback.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.ToOtherPaint
import com.selrenor.photolocker.recyclerlist.bean.MovingBean
import java.io.File

class MovingAdt(view: ToOtherPaint, showCheck: Boolean = false, movingBeans: MutableList<MovingBean>, itemListener: (file: File) -> Unit) :
    BaseAdt<ToOtherPaint, MovingBean>(view) {

    /**
     * Shared with the caller by reference, so changes made here are seen outside the adapter.
     */
    private val selectedBeans: MutableList<MovingBean>
    private val itemCallback: (File)-> Unit
    private val showCheck: Boolean

    override fun immediallComposed(model: MovingBean) {
        targetWidget.findViewById<TextView>(R.id.tvMovingName).text = model.file.name
        // The check mark comes from membership in the shared list, so reused views show the
        // current state on every bind.
        if(selectedBeans.contains(model)){
            if(showCheck)
            targetWidget.findViewById<ImageView>(R.id.ivMovingCheck).setImageResource(R.mipmap.global_check) else targetWidget.findViewById<ImageView>(R.id.ivMovingCheck).setImageResource(R.mipmap.global_check)
        } else {
            targetWidget.findViewById<ImageView>(R.id.ivMovingCheck).setImageResource(R.mipmap.global_checkno)
        }
        targetWidget.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // single selection: a click either deselects this item or makes it the only selected one
                if(selectedBeans.contains(model)){
                    selectedBeans.remove(model)
                    targetWidget.findViewById<ImageView>(R.id.ivMovingCheck).setImageResource(R.mipmap.global_checkno)
                } else {
                    // Clearing first keeps at most one selected item; other visible rows keep
                    // their old check image until they are bound again.
                    selectedBeans.clear()
                    selectedBeans.add(model)
                    if (showCheck) {
                        targetWidget.findViewById<ImageView>(R.id.ivMovingCheck)
                            .setImageResource(R.mipmap.global_check)
                    } else targetWidget.findViewById<ImageView>(R.id.ivMovingCheck)
                        .setImageResource(R.mipmap.global_check)
                }
                // Runs for both select and deselect with the same file, so the receiver cannot
                // tell which happened from the argument alone.
                itemCallback(model.file)
            }
        })
    }

    init {
        this.selectedBeans = movingBeans
        this.itemCallback = itemListener
        this.showCheck= showCheck
    }
}
