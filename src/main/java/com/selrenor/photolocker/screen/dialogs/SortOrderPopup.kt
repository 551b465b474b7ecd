/*
 * Shows a full-width drop-down of four sort choices, marks the current one and reports a picked
 * choice to itemListener. Its companion also saves and loads a chosen order per media mode as JSON
 * in the preferences. Each option's click listener ends in pick, which reselects the option,
 * dismisses the popup and invokes the listener. A view's position in listViews is the sortType
 * stored in DocOrderBean.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import cn.mhonor.app.R
import com.google.gson.Gson
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.tencent.shadow.core.runtime.ShadowActivity
import cn.mhonor.app.R.id as Id

class SortOrderPopup(
    context: Context,
    docOrderBean: DocOrderBean?,
    val mediaMode: String,
    private val itemListener: (DocOrderBean) -> Unit
) : PopupWindow(context) {
    private var contentLayout: View? = null
    /**
     * Filled by initView in a fixed order: 0 is ivDateU, 1 is ivDateD, 2 is ivLenU and 3 is
     * ivLenD.
     */
    val listViews = mutableListOf<View>()
    private var currentSelection = -1
    private var order: DocOrderBean? = null

    /**
     * Selects only the view at index and rebuilds order as DocOrderBean(TOP, index). For example,
     * index 2 selects ivLenU and gives sortType 2. An index outside 0..3, such as -1, deselects
     * every view and leaves order unchanged.
     */
    private fun updateSelection(index: Int) {
        listViews.forEachIndexed { i, view ->
            view.isSelected = i == index
            if (i == index) {
                order = DocOrderBean(SortDirection.TOP, i)
            }
        }
        Logger.debug("SortFileInfo", order)
    }

    private fun initView(context: Context, docOrderBean: DocOrderBean?) {
        contentLayout =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dialog_docorder,
                null
            )
        // The context must be a ShadowActivity, or the cast throws. The popup takes the full
        // display width.
        val width = (context as ShadowActivity).windowManager.defaultDisplay.width
        contentView = contentLayout
        setWidth(width)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        listViews.add(contentView.findViewById<ImageView>(Id.ivDateU))
        listViews.add(contentView.findViewById<ImageView>(Id.ivDateD))
        listViews.add(contentView.findViewById<ImageView>(Id.ivLenU))
        listViews.add(contentView.findViewById<ImageView>(Id.ivLenD))
        order = docOrderBean
        contentView.findViewById<ImageView>(Id.ivDateU).setOnClickListener(LockOptionFourClickListener(this))
        contentView.findViewById<ImageView>(Id.ivDateD).setOnClickListener(LockOptionFiveClickListener(this))
        contentView.findViewById<ImageView>(Id.ivLenU).setOnClickListener(LockOptionThreeClickListener(this))
        contentView.findViewById<ImageView>(Id.ivLenD).setOnClickListener(LockOptionTwoClickListener(this))

        contentLayout!!.findViewById<View>(Id.viewOutside)!!.setOnClickListener(LockOptionOneClickListener(this))
        // When docOrderBean is null, currentSelection stays -1 and order stays null until a choice
        // is picked. Otherwise, updateSelection rebuilds order from its sortType with TOP as the
        // direction.
        if (docOrderBean != null) {
            currentSelection = docOrderBean.sortType
        }
        updateSelection(currentSelection)
    }

    /**
     * Shows the popup directly below anchor with no offset when it is hidden, and closes it when
     * it is showing.
     */
    fun toggle(anchor: View) {
        if (!this.isShowing) {
            // 以下拉方式显示popupwindow
            showAsDropDown(anchor, 0, 0)
        } else {
            this.dismiss()
        }
    }

    init {
        initView(context, docOrderBean)
    }

    data class DocOrderBean(val orderBean: SortDirection, val sortType: Int)

    enum class SortDirection(val value: String) {
        TOP("top"), DOWN("down")
    }

    // Stores the chosen sort order per media mode as JSON in the preferences
    companion object store {
        /**
         * After updateSelection with an index from 0 to 3, order is non-null, so the listener
         * receives the new bean once the popup is dismissed.
         */
        private fun pick(popup: SortOrderPopup, index: Int) = with(popup) {
            updateSelection(index)
            dismiss()
            if (order != null) itemListener(order!!)
        }

        @JvmStatic
        fun handleFirst(popup: SortOrderPopup, view: View) = pick(popup, 0)

        @JvmStatic
        fun handleSecond(popup: SortOrderPopup, view: View) = pick(popup, 1)

        @JvmStatic
        fun handleThird(popup: SortOrderPopup, view: View) = pick(popup, 2)

        @JvmStatic
        fun handleFourth(popup: SortOrderPopup, view: View) = pick(popup, 3)

        @JvmStatic
        fun handleCancel(popup: SortOrderPopup, view: View) = popup.dismiss()

        private const val ORDER_BEAN_MODE_KEY = "OrderBeanMode"
        /**
         * save and load build the key the same way from mediaMode and backup, so a value is read
         * back only with the same backup flag it was saved with.
         */
        fun save(mediaMode: String, docOrderBean: DocOrderBean, backup: Boolean = false) {
            val key = mediaMode + if (backup) ORDER_BEAN_MODE_KEY else null
            PreferenceHelper.putString(key, Gson().toJson(docOrderBean))
        }

        fun load(mediaMode: String, backup: Boolean = false): DocOrderBean {
            val key = mediaMode + if (backup) ORDER_BEAN_MODE_KEY else null
            val gson: DocOrderBean? = PreferenceHelper.getString(key)?.let {
                Gson().fromJson(it, DocOrderBean::class.java)
            }
            Logger.debug(ORDER_BEAN_MODE_KEY, "gson" + gson)

            // When nothing is stored under the key, the default is DOWN with sortType 1. Passed to
            // the constructor, this default selects ivDateD.
            val docOrderBean = gson ?: DocOrderBean(SortDirection.DOWN, 1)
            Logger.debug(ORDER_BEAN_MODE_KEY, docOrderBean)
            return docOrderBean
        }
    }
}
