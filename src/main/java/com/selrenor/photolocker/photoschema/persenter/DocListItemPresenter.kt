/*
 * Binds a ManageDocBean row, taking the title from the file's showName and falling back to its
 * title. In file-select screens a tap passes the file to the optional listener; otherwise it
 * launches DocsCheckerActivity with the file's desc and the bean's media mode.
 */
package com.selrenor.photolocker.photoschema.persenter

import cn.mhonor.ntwmrxb.R
import android.view.View
import android.widget.TextView
import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.components4.activities.DocsCheckerActivity
import com.selrenor.photolocker.photobean.ManageDocBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.DocListPaint
import com.tencent.shadow.core.runtime.ShadowActivity
class DocListItemPresenter(
    view: DocListPaint,
    private  val fileSelectListener: ((EleBean?) -> Unit)? = null
) :
    BaseAdt<DocListPaint, ManageDocBean>(view) {

    override fun immediallComposed(model: ManageDocBean) {
        // A null file leaves the title text unchanged.
        model.file?.let {
            targetWidget.findViewById<TextView>(R.id.tvTitle).text = it.showName ?: it.title
        }
        targetWidget.setOnClickListener { onFileClicked(model, it) }
    }

    private fun onFileClicked(model: ManageDocBean, view: View) {
        model.apply {
            if (this.isFileDirSelectActivity) {
                // If no listener was supplied, a tap in select mode does nothing.
                fileSelectListener?.invoke(file)
            } else {
                // The cast requires the row's context to be a ShadowActivity; any other context
                // throws ClassCastException.
                DocsCheckerActivity.launcher.start(targetWidget.context as ShadowActivity, file?.desc, mediaMode)
            }
        }

    }
}
