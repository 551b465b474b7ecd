/*
 * The adapter's isSelectMode flag serves as the all-selected state. refreshSelectIcon reads it,
 * and the click handler flips it while rebuilding adapter.selectedMedia to match.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.Menu
import android.view.MenuItem
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import ui.contract.SelectContract

/**
 * 全选菜单的 Presenter:
 *
 * * 根据适配器是否处于全选状态更新菜单项图标。
 * * 处理全选菜单项的点击。
 */
class SelectAllPresenter : BasePresenter<SelectContract.SelectView>(), SelectContract {
    override fun refreshSelectIcon(menu: Menu?, adapter: MediaAdapter?) {
        // A null adapter is shown with the unchecked icon.
        if (adapter != null && adapter.isSelectMode) {
            menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_check)
        } else {
            menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_checkno)
        }
    }

    override fun onSelectAllClicked(item: MenuItem, adapter: MediaAdapter?) {
        if (adapter != null) {
            // Clearing first means that turning the mode off leaves nothing selected, and turning
            // it on never duplicates entries that were already selected.
            adapter.selectedMedia.clear()
            if (adapter.isSelectMode) {
                adapter.notifyDataSetChanged()
                adapter.isSelectMode = false
                item.setIcon(R.mipmap.global_checkno)
            } else {
                // Only PlMediaBean items from adapter.data are selected; other item types in the
                // list are skipped.
                adapter.selectedMedia.addAll(adapter.data.filterIsInstance<PlMediaBean>())
                adapter.notifyDataSetChanged()
                adapter.isSelectMode = true
                item.setIcon(R.mipmap.global_check)
            }
        }
    }
}
