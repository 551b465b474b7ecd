package com.selrenor.photolocker.recyclerlist.adapters

import androidx.appcompat.widget.PopupMenu
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photobean.NullBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.basicui.IAdapter
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.DocItemPaint
import com.selrenor.photolocker.photoschema.paints.NullPaint
import com.selrenor.photolocker.photoschema.persenter.DocItemPresenter

/**
 * Folder tiles of a media mode; a long press offers rename (add) and remove through the folder's
 * popup menu. NullBean rows are empty space.
 */
class DocsAdapter(
    private val mediaMode: String,
    private val add: (DocsBean, PopupMenu) -> Unit,
    private val remove: (DocsBean, PopupMenu) -> Unit
) : IAdapter<IBean>() {

    override fun fillTheAdts() {
        fillAdt(DocsBean::class.java, { p -> DocItemPaint.inflate(p) },
            { paint -> DocItemPresenter(paint, mediaMode, this, add, remove) })
        fillAdt(NullBean::class.java, { p -> NullPaint.inflate(p) },
            { paint -> object : BaseAdt<NullPaint, NullBean>(paint) {
                override fun immediallComposed(data: NullBean) {}
            } })
    }
}
