/*
 * Puts the AddtionBean's folder name in the header's tvFolder and makes a tap anywhere on the
 * header call the listener.
 */
package com.selrenor.photolocker.photoschema.persenter

import cn.mhonor.ntwmrxb.R
import android.widget.TextView
import com.selrenor.photolocker.photobean.AddtionBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.TopPaint
class StrategyLinkClickListener(
    topPaint: TopPaint,
    mediaMode: String,
    private val listener: () -> Unit
) : BaseAdt<TopPaint, AddtionBean>(topPaint) {
    override fun immediallComposed(model: AddtionBean) {
        // ✅ 数据绑定
        targetWidget.findViewById<TextView>(R.id.tvFolder).text = model.folder
        // The listener takes no arguments, so the bound model is not passed on.
        targetWidget.setOnClickListener { listener() }
    }
}
