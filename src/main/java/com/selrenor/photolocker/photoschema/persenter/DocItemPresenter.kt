/*
 * Shows one folder as a list row. It sets the folder name and loads a rounded cover through Glide.
 * It counts the folder's files that have matching records, labels that count by media mode, and
 * swaps in a default cover when the count is zero. The popup menu is built once in init, and each
 * bind re-points its listener at the current bean. A long press shows the menu, a tap opens
 * PlMediaInfosActivity, and the two menu items route to the add and remove callbacks given to the
 * constructor.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import cn.mhonor.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.DoubleClickGuard
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.getIcon
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.components4.activities.PlMediaInfosActivity
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.DocItemPaint
import com.selrenor.photolocker.recyclerlist.adapters.DocsAdapter
/**
 * 加载文件夹封面；文件夹内没有记录的文件时显示默认封面
 */
class DocItemPresenter(
    view: DocItemPaint,
    val mediaMode: String,
    val allDocsAdapter: DocsAdapter,
    addCallback: (DocsBean, PopupMenu) -> Unit,
    removeCallback: (DocsBean, PopupMenu) -> Unit
) : BaseAdt<DocItemPaint, DocsBean>(view) {

    /**
     * Only onMenuItemSelected invokes these, always passing the shared popupMenu as the second
     * argument.
     */
    private val addCallback = addCallback
    private val removeCallback = removeCallback

    /**
     * Nullable, but inflateMenu assigns it from init before any bind, which is what the later !!
     * dereferences rely on.
     */
    var popupMenu: PopupMenu? = null

    init {
        // Photo or video mode gets the handle_pic menu; every other mode gets handle_doclist.
        if (StoragePaths.isPhotoOrVideoMode(mediaMode))
            inflateMenu(view, R.menu.handle_pic)
        else
            inflateMenu(view, R.menu.handle_doclist)
    }

    /**
     * Orders newest first by swapping the arguments: update times 5 and 9 sort as 9, 5. Because
     * compareValues ranks null below any value, beans with a null updateTime end up last.
     */
    class UpdateTimeComparator : Comparator<DocFakerBean> {
        override fun compare(o1: DocFakerBean?, o2: DocFakerBean?): Int {
            return compareValues(o2?.updateTime, o1?.updateTime)
        }
    }

    override fun immediallComposed(docsBean: DocsBean) {
        // Replacing the listener on every bind makes menu actions apply to the bean shown now, not
        // to one bound earlier.
        popupMenu!!.setOnMenuItemClickListener { item ->
            onMenuItemSelected(docsBean, item)
        }

        targetWidget.findViewById<TextView>(R.id.tvDocName).text = docsBean.file.name
        // pair.first is the cover source for Glide, and in video mode its emptiness decides
        // whether the play icon is shown.
        val pair = ImgGenerateHandler.getSmallCovOfPhoto(targetWidget.context, docsBean.file.absolutePath)
        Logger.debug("ThePhotoHandler", "loadPictureCover=====  ${pair.first}")
        // The placeholder chosen by getIcon for the bean's media mode shows until the load
        // finishes or fails.
        Glide.with(targetWidget.context).load(pair.first)
            .centerCrop()
            .transform(CenterCrop(), RoundedCorners(DensityUtil.dpToPx(12F)))
            .placeholder(getIcon(docsBean.mediaMode))
            .into(targetWidget.findViewById(R.id.ivCover))

        // Each direct child file is looked up by CurrentPath; files with no record drop out, and
        // records sharing a currentPath collapse to one. For example, if file a has one record, b
        // has two records with b's path and c has none, flatten gives 3 and distinctBy leaves 2. A
        // missing folder gives an empty list, while listFiles returning null gives null.
        val result: List<PlMediaBean>? =
            if (docsBean.file.exists()) docsBean.file.listFiles()
                ?.asList()
                ?.map { file ->
                    ImgGenerateHandler.fakedFiles.queryBuilder()
                        .where(DocFakerBeanDao.Properties.CurrentPath.eq(file.absolutePath))
                        .list()
                }
                ?.filter { it.isNotEmpty() }
                ?.flatten()
                ?.distinctBy { it.currentPath }
                ?.sortedWith(UpdateTimeComparator())
                ?.map { PlMediaBean() }
                ?.toMutableList()
            else emptyList()

        // A null result counts as zero.
        val size = result?.size ?: 0

        // In video mode the play icon follows the cover source and the label uses all_the_tvs;
        // other modes use list_pho and always hide the icon.
        if (StoragePaths.isVideoMode(docsBean.mediaMode)) {
            val imgPlay = targetWidget.findViewById<ImageView>(R.id.ivShowTv)
            if (pair.first.isEmpty())
                imgPlay.hideView()
            else imgPlay.showView()
            targetWidget.findViewById<TextView>(R.id.tvCount).text =
                "${size} ${targetWidget.context.getString(R.string.all_the_tvs)}"
        } else {
            targetWidget.findViewById<TextView>(R.id.tvCount).text =
                "${size} ${targetWidget.context.getString(R.string.list_pho)}"
            targetWidget.findViewById<ImageView>(R.id.ivShowTv).hideView()
        }

        // With nothing counted, this second Glide request into the same ImageView replaces the
        // cover loaded above with doclist_def.
        if (size == 0) {
            Glide.with(targetWidget.context).load(R.mipmap.doclist_def)
                .centerCrop()
                .transform(CenterCrop(), RoundedCorners(DensityUtil.dpToPx(12F)))
                .into(targetWidget.findViewById(R.id.ivCover))
        }

        targetWidget.setOnClickListener { openDocument(docsBean, it) }
        // showPopupMenu returns true, which consumes the long press so the tap handler does not
        // also run.
        targetWidget.setOnLongClickListener {
            showPopupMenu(it)
        }
    }

    private fun openDocument(docsBean: DocsBean, view: View) {
        // When DoubleClickGuard reports a double click, this returns early, so a rapid second tap
        // launches nothing.
        if (DoubleClickGuard.isDoubleClick())
            return
        PlMediaInfosActivity.start(
            targetWidget.context,
            docsBean.file.absolutePath,
            docsBean.file.name,
            docsBean.mediaMode,
            2,
            true
        )
    }

    private fun onMenuItemSelected(docsBean: DocsBean, item: MenuItem): Boolean {
        if (item.itemId == R.id.removeDocList) {
            removeCallback(docsBean, popupMenu!!)
        } else if (item.itemId == R.id.newTitleDocList) {
            addCallback(docsBean, popupMenu!!)
        }
        // Returns true for every item, so clicks on ids other than the two handled here are also
        // marked as consumed.
        return true
    }

    private fun showPopupMenu(view: View): Boolean {
        popupMenu!!.show()
        return true
    }

    /**
     * Uses reflection to read PopupMenu's private mPopup field and force icons on. Any failure,
     * such as a missing field or a different type, is caught and printed, and the menu then shows
     * without forced icons.
     */
    private fun forceShowPopupIcons(context: Context) {
        try {
            val declaredField = popupMenu!!.javaClass.getDeclaredField("mPopup")
            declaredField.isAccessible = true
            (declaredField.get(popupMenu) as MenuPopupHelper).setForceShowIcon(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun inflateMenu(view: View, menuRes: Int) {
        // The PPFakerTopic theme wrapper styles the popup, and the popup is anchored to the row's
        // ivCover.
        val wrapper: Context = ContextThemeWrapper(view.context, R.style.PPFakerTopic)
        popupMenu = PopupMenu(wrapper, view.findViewById<ImageView>(R.id.ivCover))
        popupMenu!!.menuInflater.inflate(menuRes, popupMenu!!.menu)
        forceShowPopupIcons(view.context)
    }

    fun recycle() {
    }
}
