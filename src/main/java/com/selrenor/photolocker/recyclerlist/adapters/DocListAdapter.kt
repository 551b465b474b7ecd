package com.selrenor.photolocker.recyclerlist.adapters

import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean
import com.selrenor.photolocker.photobean.PlMediaBean
import com.selrenor.photolocker.photoschema.basicui.IAdapter
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.CheckDocPaint
import com.selrenor.photolocker.photoschema.paints.DocListPaint
import com.selrenor.photolocker.photoschema.persenter.DocCoverPresenter
import com.selrenor.photolocker.photoschema.persenter.MediaItemPresenter

/**
 * Album list of the import: a "take photo / record video" header row and one row per phone album.
 */
class DocListAdapter(
    private val mediaMode: String,
    private val nowCheckedDoc: String?,
    private val onPhotoItemClicked: (Boolean) -> Unit
) : IAdapter<IBean>() {

    override fun fillTheAdts() {
        fillAdt(KnitPhotoBean::class.java, { p -> CheckDocPaint.inflate(p) },
            { paint -> DocCoverPresenter(paint, mediaMode, nowCheckedDoc) })
        fillAdt(PlMediaBean::class.java, { p -> DocListPaint.inflate(p) },
            { paint -> MediaItemPresenter(paint, onPhotoItemClicked) })
    }
}
