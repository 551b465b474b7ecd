/*
 * Connects the three buttons of a bottom action layout to actions on the selected media. Two of
 * the buttons first look up every DocFakerBean whose CurrentPath equals a selected PlMediaBean's
 * path. If none is found they show a toast and stop; otherwise they open ReseeDialog or
 * JunkClearDialog, whose callbacks go back to the WidgetBasic. Every action first shows an
 * interstitial ad when the WidgetBasic is also a ShadowActivity. The listeners keep the list
 * reference they were given, so they read its contents at click time.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import cn.mhonor.app.R
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.DoubleClickGuard
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.screen.dialogs.JunkClearDialog
import com.selrenor.photolocker.screen.dialogs.ReseeDialog
import com.tencent.shadow.core.runtime.ShadowActivity
/**
 * 共用的伪装图片选择工具
 */
object FakerPickHelper {
    /**
     * Passed to windowChange when an item in the ReseeDialog is chosen.
     */
    const val moveToSeeFlag = "move_tosee_flag"

    private fun showPickDialogWithActions(
        context:WidgetBasic,
        inoList: List<PlMediaBean>,
        view: View, mediaMode:String, fakerBeanDao: DocFakerBeanDao, pickIcon:View
    ){
        // A rapid repeat click returns here, before any ad, query or dialog.
        if (DoubleClickGuard.isDoubleClick()) return
        (context as? ShadowActivity)?.let {
            AdManager.getInstance().showInterstitialAd(it, "")
        }
        // Runs one DAO query per selected item, drops null or empty results and merges the rest.
        // Example: three items with 1, 0 and 2 matches give 3 records.
        val currentPathData=inoList.map {
            val listData = fakerBeanDao.queryBuilder().where(
                DocFakerBeanDao.Properties.CurrentPath
                    .eq(it.path)
            ).list()
            listData
        }.filter {
            !it.isNullOrEmpty()
        }.flatten()
        // Stops here, after the toast, when no selected item has a stored record.
        if (checkSelectionEmpty(currentPathData, view)) return

        // The item callback switches the window with moveToSeeFlag, and onDone calls
        // makeConformClicked on the same WidgetBasic.
        val options = ReseeDialog(
            view.context,
            mediaMode,true,
            currentPathData,
            //跳转到查看中去
            itemListener = {
                context.windowChange(moveToSeeFlag)
            },
            onDone = {
                context.makeConformClicked()
            }

        )
        options.show()
    }
    /**
     * Does the same guard, ad and lookup as showPickDialogWithActions but opens JunkClearDialog,
     * whose item callback ignores its three arguments.
     */
    private fun showPickDialog(
        context:WidgetBasic,
        inoList: List<PlMediaBean>,
        view: View, mediaMode:String,fakerBeanDao: DocFakerBeanDao, pickIcon: View
    ) {
        if (DoubleClickGuard.isDoubleClick()) return
        (context as? ShadowActivity)?.let {
            AdManager.getInstance().showInterstitialAd(it, "")
        }
        val currentPathData=inoList.map {
            val listData = fakerBeanDao.queryBuilder().where(
                DocFakerBeanDao.Properties.CurrentPath
                    .eq(it.path)
            ).list()
            listData
        }.filter {
            !it.isNullOrEmpty()
        }.flatten()
        if (checkSelectionEmpty(currentPathData, view)) return
        val options = JunkClearDialog(
            view.context, mediaMode,
            currentPathData,
            itemListener = { _, _, _ ->
                context.windowChange()
            }
        )
        options.show()
    }

    /**
     * Has no double-click guard and no lookup: it shows the ad and then calls windowChange.
     */
    private fun onMoveToSeeClicked(context: WidgetBasic, view: View) {
        (context as? ShadowActivity)?.let {
            AdManager.getInstance().showInterstitialAd(it, "")
        }
        context.windowChange()
    }

    /**
     * Returns true after showing the toast when the list is empty; both callers return as soon as
     * it reports true.
     */
    private fun checkSelectionEmpty(
        list: List<DocFakerBean>,
        view: View
    ): Boolean {
        if (list.isEmpty()) {
            ToastUtil.showToast(
                view.context.resources.getString(
                    R.string.faker_pick_one_at
                )
            )
            return true
        }
        return false
    }


    /**
     * 给整个作用域绑定点击效果
     * @param view 作用域中的页面
     * @param widgetBaseView 按钮所在的view
     * @param inoList 选中视频图片的集合
     * @param fakerBeanDao 伪装文件的dao
     */
    fun bindClickListeners(
        context: Context?,
        mediaMode: String,
        view: WidgetBasic,
        widgetBaseView: View,
        inoList: List<PlMediaBean>,
        fakerBeanDao: DocFakerBeanDao
    ) {
        // The dialogs and toasts take their context from widgetBaseView, not from the tapped
        // button, and callbacks go to view; layoutWindowChange is routed to onMoveToSeeClicked.
        widgetBaseView.findViewById<RelativeLayout>(R.id.layoutMoveToSee).setOnClickListener {
            showPickDialogWithActions(view, inoList, widgetBaseView, mediaMode, fakerBeanDao, it)
        }
        widgetBaseView.findViewById<RelativeLayout>(R.id.layoutJunkClear).setOnClickListener {
            showPickDialog(view, inoList, widgetBaseView, mediaMode, fakerBeanDao, it)
        }
        widgetBaseView.findViewById<RelativeLayout>(R.id.layoutWindowChange).setOnClickListener {
            onMoveToSeeClicked(view, it)
        }
    }

}
