package com.selrenor.photolocker.recyclerlist.adapters

import com.selrenor.photolocker.photobean.AddtionBean
import com.selrenor.photolocker.photoschema.basicui.IAdapter
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.ToOtherPaint
import com.selrenor.photolocker.photoschema.paints.TopPaint
import com.selrenor.photolocker.photoschema.persenter.MovingAdt
import com.selrenor.photolocker.photoschema.persenter.StrategyLinkClickListener
import com.selrenor.photolocker.recyclerlist.bean.MovingBean
import java.io.File

/**
 * Target-folder chooser: folder rows with single selection (movingItems holds the chosen one) and
 * a "new folder" row at the end.
 */
class MovingAdapter(
    private val showCheck: Boolean,
    private val mediaMode: String,
    private val onItemClick: (File) -> Unit,
    private val onTailClick: () -> Unit
) : IAdapter<IBean>() {

    val movingItems: MutableList<MovingBean> = ArrayList()

    override fun fillTheAdts() {
        fillAdt(MovingBean::class.java, { p -> ToOtherPaint.inflate(p) },
            { paint -> MovingAdt(paint, showCheck, movingItems, onItemClick) })
        fillAdt(AddtionBean::class.java, { p -> TopPaint.inflate(p) },
            { paint -> StrategyLinkClickListener(paint, mediaMode, onTailClick) })
    }
}
