/*
 * Adapter that shows document rows of two bean kinds and tracks which files are picked.
 * fillTheAdts pairs each bean class with one factory that inflates its row view from the parent
 * ViewGroup and another that wraps that view in a holder. Each holder gets the adapter's data and
 * the matching click listener. Selection is not stored in the beans. isAllSelected and selectAll
 * read and change the shared PhotoScanCache.docSelections, and both skip directories so only plain
 * files count.
 */
package com.selrenor.photolocker.recyclerlist.adapters

import android.view.ViewGroup
import activity.PhotoScanCache
import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.photobean.DocListChooBean
import com.selrenor.photolocker.photobean.ManageDocBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.basicui.IAdapter
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.DocListCheckPaint
import com.selrenor.photolocker.photoschema.paints.DocPaint
import com.selrenor.photolocker.photoschema.persenter.DocListChooAdapter
import com.selrenor.photolocker.photoschema.persenter.DocAdt

class DocListAdapter2(
    private val docListChooListener: ((DocListChooBean) -> Unit)? = null,
    private val eleListener: ((EleBean) -> Unit)? = null,
) : IAdapter<IBean>() {

    /**
     * Each bean class gets its own view and holder: DocListChooBean rows use DocListCheckPaint
     * with docListChooListener, and ManageDocBean rows use DocPaint with eleListener.
     */
    override fun fillTheAdts() {
        // Register DocListChooBean
        fillAdt(
            DocListChooBean::class.java,
            { p -> createDocListCheckPaint(p) },
            { paint -> createDocListHolder(paint) }
        )

        // Register ManageDocBean
        fillAdt(
            ManageDocBean::class.java,
            { p -> createManageDocPaint(p) },
            { paint -> createManageDocHolder(paint) }
        )
    }

    private fun createDocListCheckPaint(p: ViewGroup): DocListCheckPaint {
        return DocListCheckPaint.inflate(p)
    }

    private fun createDocListHolder(paint: DocListCheckPaint): BaseAdt<*, *> {
        return DocListChooAdapter(paint, docListChooListener, data)
    }

    private fun createManageDocPaint(p: ViewGroup): DocPaint {
        return DocPaint.inflate(p)
    }

    private fun createManageDocHolder(paint: DocPaint): BaseAdt<*, *> {
        return DocAdt(paint, eleListener, data)
    }

    fun isAllSelected(): Boolean {
        val docBeans = data.filterIsInstance<DocListChooBean>()
        val real = docBeans.filterNot { it.file.isDirectory }
        // With no plain files, for example an empty list or one holding only folders, this returns
        // false rather than true.
        return real.isNotEmpty() && real.all { PhotoScanCache.docSelections.contains(it) }
    }

    fun selectAll(select: Boolean) {
        val docBeans = data.filterIsInstance<DocListChooBean>()
            .filterNot { it.file.isDirectory }
        // The contains checks stop an item from being added twice or removed when it is absent.
        // Passing false clears only the files in this adapter's data and leaves other selections
        // in place.
        if (select) {
            docBeans.forEach {
                if (!PhotoScanCache.docSelections.contains(it)) {
                    PhotoScanCache.docSelections.add(it)
                }
            }
        } else {
            docBeans.forEach {
                if (PhotoScanCache.docSelections.contains(it)) {
                    PhotoScanCache.docSelections.remove(it)
                }
            }
        }
    }
}
