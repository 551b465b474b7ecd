/*
 * Binds one ManageDocBean row of a document-folder list: it fills the folder name and file count,
 * then wires a click that either reports the folder to a callback or opens DocsCheckerActivity.
 * The whole data list is kept only to compare this row's position with its size, so the spacer
 * below the final row can be shown.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import android.widget.TextView
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.components4.activities.DocsCheckerActivity
import com.selrenor.photolocker.photobean.ManageDocBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.DocPaint
import com.tencent.shadow.core.runtime.ShadowActivity

class DocAdt(view: DocPaint, fileSelectCallback: ((EleBean)-> Unit)? = null, data: List<IBean>) :
    BaseAdt<DocPaint, ManageDocBean>(view) {

    /**
     * Null when no selection screen uses this adapter; the click branch for selection screens then
     * does nothing.
     */
    private val fileSelectCallback: ((EleBean)-> Unit)?
    private val dataList: List<IBean>
    override fun immediallComposed(model: ManageDocBean) {
        model.file?.let {
            targetWidget.findViewById<TextView>(R.id.tvFileName).text =
                it.showName ?: it.title
            // The doc_len string resource is the format pattern, and fileCount fills its
            // placeholder.
            targetWidget.findViewById<TextView>(R.id.tvFileCount).text = String.format(
                PhFakerApplication.getAlc().getString(R.string.doc_len),
                it.fileCount
            )
        }
        targetWidget.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // On a folder-picking screen the click only hands back the EleBean, and it is
                // skipped when file is null.
                if(model.isFileDirSelectActivity){
                    model.file?.let { fileSelectCallback?.invoke(it) }
                } else {
                    // The cast requires the row's context to be a ShadowActivity, otherwise it
                    // throws ClassCastException; a null file passes a null desc.
                    DocsCheckerActivity.start(targetWidget.context as ShadowActivity, model.file?.desc, model.mediaMode)
                }
            }
        })
        // the bottom space is shown only under the last item
        if(loadAdtLocation() == dataList.size - 1){
            targetWidget.findViewById<View>(R.id.bottomSpace).visibility = View.VISIBLE
        } else {
            targetWidget.findViewById<View>(R.id.bottomSpace).visibility = View.GONE
        }
    }

    init {
        this.fileSelectCallback = fileSelectCallback
        this.dataList = data
    }
}
