/*
 * Shows the folders for one media type in a two-column grid. It merges the primary storage
 * directory with a second SD directory when one is configured. The media type comes from the
 * "media_type" extra that start() writes, and it selects both the directories and the saved sort
 * option. reloadDocs rebuilds the list from disk in loadWidget, onResume, after a folder is
 * created and when onDocSelected fires. When the primary directory can be listed, reloadDocs hands
 * the list to applySort, which reorders the adapter's items and pads them with placeholders.
 * Picker results and permission codes 101 to 103 start the presenter's pickers or the media
 * helpers.
 */
package com.selrenor.photolocker.components4.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activity.ProgressDialogHolder
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PermissionHelper2
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.getCategoryTitle
import com.selrenor.photolocker.apputil.photohandler.inductsDocs
import com.selrenor.photolocker.apputil.photohandler.makeTheVideoMaker
import com.selrenor.photolocker.apputil.photohandler.plMediaMaker
import com.selrenor.photolocker.controlview.subpm.PopMenu
import com.selrenor.photolocker.controlview.subpm.PopMenuItem
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photobean.NullBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.persenter.AllDocsPresenter
import com.selrenor.photolocker.recyclerlist.adapters.DocsAdapter
import com.selrenor.photolocker.screen.dialogs.DocMaderDialog
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import contract.AllDocsContract
import java.io.File

/**
 * 文件夹列表界面
 * 这里显示已经建好的文件夹
 */
class AllDocsActivity : BaseActivity<AllDocsPresenter>(), AllDocsContract.AllDocsView {

    //媒体类型
    private val mediaMode: String by lazy { intent.getStringExtra("media_type") ?: "" }

    //列表适配器
    var adapter: DocsAdapter? = null

    //列表的弹出菜单
    private var popupMenu: PopMenu? = null

    //新建文件夹对话框
    private var docDialog: DocMaderDialog? = null

    //排序参数
    private var sortOption: SortOrderPopup.DocOrderBean? = null

    /**
     * start stores mediaType under "media_type", which mediaMode reads lazily; a null mediaType
     * leaves mediaMode as the empty string.
     */
    companion object {
        fun start(activity: Context, mediaType: String?) {
            val intent = Intent(activity, AllDocsActivity::class.java)
            intent.putExtra("media_type", mediaType)
            activity.startActivity(intent)
        }

        /**
         * The "+" button: shows the new-folder popup.
         */
        @JvmStatic
        fun handleClick(activity: AllDocsActivity, view: View) {
            // popupMenu is only built in loadWidget, so before that this call does nothing.
            activity.popupMenu?.show()
        }
    }

    //列表展示的数据集
    var docs: List<DocsBean> = arrayListOf()

    /**
     * Passes the flag through to reloadDocs, where a true flag with a model may reassign the
     * default-folder preference for this media type.
     */
    override fun onDocSelected(flag: Boolean, docsModel: DocsBean) {
        reloadDocs(flag, docsModel)
    }

    /**
     * Reads the items currently held by the adapter, not the docs field, so the caller must call
     * setData first. filterIsInstance drops the NullBean placeholders, so sorting again does not
     * pile up extra placeholders.
     */
    override fun applySort(sortParam: SortOrderPopup.DocOrderBean?) {
        sortOption = sortParam

        docs = this.adapter?.data?.filterIsInstance<DocsBean>() ?: arrayListOf()

        //根据排序类型 对文件夹列表进行排序
        docs = when (sortParam!!.sortType) {
            0 -> docs.sortedBy { it.file.lastModified() }
            1 -> docs.sortedByDescending { it.file.lastModified() }
            2 -> docs.sortedBy { it.file.listFiles()?.sumOf { child -> child.length() } ?: 0L }
            3 -> docs.sortedByDescending { it.file.listFiles()?.sumOf { child -> child.length() } ?: 0L }
            else -> docs.sortedBy { it.file.name }
        }

        // Debug logging only: the folder count, then each folder's name and total child size.
        Logger.debug("SortFileInfo", docs.size)

        docs.forEach {
            Logger.debug("SortFileInfo", "---${it.file.name}---${it.file.listFiles()?.sumOf { it1 -> it1.length() }}")
        }

        //末尾追加4个空占位项
        val beans = java.util.ArrayList<IBean>().apply {
            addAll(docs)
            repeat(4) {
                add(NullBean())
            }
        }
        adapter?.setData(beans)
    }

    /**
     * The presenter receives the media type and the toolbar view.
     */
    override fun preBuild(): AllDocsPresenter = AllDocsPresenter(mediaMode, findViewById<View>(R.id.toolbar))

    override fun loadWidget() {
        updateTheBack()
        // This must run before reloadDocs at the end of loadWidget, because applySort dereferences
        // sortOption with !!.
        sortOption = SortOrderPopup.store.load(mediaMode, true)
        // Both callbacks forward the tapped folder and its popup to the presenter: the first opens
        // the folder dialog, the second the move dialog.
        adapter = DocsAdapter(mediaMode, { docsModel: DocsBean, popMenu: PopupMenu ->
            presenter.showDocDialog(docsModel, mediaMode, popMenu)
        }, { docsModel: DocsBean, popMenu: PopupMenu ->
            presenter.showMoveDialog(docsModel, mediaMode, popMenu)
        })
        findViewById<RecyclerView>(R.id.docsList).apply {
            layoutManager = GridLayoutManager(this@AllDocsActivity, 2)
            adapter = this@AllDocsActivity.adapter
        }

        // The popup has a single item, so only position 0 does anything, and it opens the
        // create-folder dialog.
        popupMenu = PopMenu.Builder().apply {
            setActivity(this@AllDocsActivity)
            val item = PopMenuItem(
                getString(R.string.doclist_append),
                resources.getDrawable(R.mipmap.pop_add_doclist)
            )
            addItem(item)
            setListener2 { _, position ->
                when (position) {
                    0 -> {
                        showCreateDialog(mediaMode, fixContext())
                    }
                    else -> {}
                }
            }
        }.build()

        //弹出菜单按钮点击事件
        findViewById<ImageView>(R.id.menuButton).setOnClickListener(AllDocsActivityClickListener(this))

        showTheActbar(getCategoryTitle(mediaMode))

        reloadDocs(false, null)
    }

    /**
     * Builds the new-folder dialog for this media type and keeps it in docDialog so that both
     * listeners can dismiss it.
     */
    private fun showCreateDialog(mediaType: String, context: Context) {
        docDialog = DocMaderDialog
            .DgBuild(context)
            .setFolderPath(mediaType)
            .setRootName(
                if (StoragePaths.isPhotoOrVideoMode(mediaType)) context.getString(R.string.doclist_append) else context.getString(
                    R.string.doclist_append
                )
            )
            .setDetailText(
                if (StoragePaths.isPhotoOrVideoMode(mediaType)) context.getString(R.string.fill_doclist_title) else context.getString(
                    R.string.fill_doclist_title
                )
            )
            .setNeutralListener { dialog, which ->
                docDialog?.dismiss()
            }
            .setPositiveCallback {
                // After a successful create, the dialog is dismissed and the list is reread from
                // disk so that the new folder appears.
                docDialog?.dismiss()
                reloadDocs(false, null)
            }
            .build()
        ProgressDialogHolder.showDialogIfActive(context, docDialog)

    }

    //重新加载文件夹列表
    private fun reloadDocs(flag: Boolean, docsModel: DocsBean?) {
        val dirPath = StoragePaths.getDirForMode(mediaMode)
        val files = File(dirPath).listFiles()

        // If the primary directory is missing or cannot be listed, nothing is updated, and the SD
        // directory is not checked either.
        if (files != null) {
            val fileList = mutableListOf<File>()
            fileList.addAll(files)

            // The SD directory is read only when otherSdPath is set. Its entries go after the
            // primary ones, so the name check below keeps the primary copy of a duplicate:
            // "Default" on both storages shows once, from primary.
            if(StoragePaths.otherSdPath.isNotEmpty())
                StoragePaths.getDirForMode(mediaMode, true).let { it1 ->
                    val filesOfSd1 = File(it1).listFiles()
                    if (filesOfSd1 != null) {
                        fileList.addAll(filesOfSd1)
                    }
                }


            //同名文件夹只保留第一个
            val set = hashSetOf<String>()
            val fileListO = mutableListOf<File>()
            fileList.forEach {
                if (set.add(it.name)) {
                    fileListO.add(it)
                }
            }

            val beans = java.util.ArrayList<IBean>().apply {
                fileListO.forEach {
                    add(DocsBean(it.name, it.absolutePath, it, mediaMode))
                }
            }
            // The unsorted beans go into the adapter first because applySort reads them back from
            // there.
            adapter?.setData(beans)
            applySort(sortOption)

            // Runs only when the changed folder is the stored default for this mode (fallback
            // "Default"). If a sibling "Default" folder exists, the preference returns to
            // "Default". Otherwise the first folder in the new sort order becomes the default:
            // with default "Trips", a sorted list [Beach, Trips] and no "Default" folder, it
            // becomes "Beach".
            if (flag && docsModel != null) {
                val defaultPf = PreferenceHelper.getString(mediaMode, "Default")

                if (docsModel.folderName == defaultPf) {
                    if (docs.isNotEmpty()) {
                        val docsFirst = docs[0].folderName

                        val hasDefault =
                            File(docsModel.file.parentFile?.absolutePath + File.separator + "Default").exists()

                        if (!hasDefault) {
                            PreferenceHelper.putString(
                                mediaMode,
                                docsFirst
                            )
                        } else
                            PreferenceHelper.putString(mediaMode, "Default")
                    }
                }
            }

        }
    }

    override fun loadViewLayout(): Int = R.layout.activity_alldocs

    override fun onActivityResult(requestCode: Int, resCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resCode, intent)

        // Only successful results count. Code 104 reopens the photo picker, 105 the video picker,
        // and any other code is ignored.
        if (resCode == Activity.RESULT_OK) {
            when (requestCode) {
                104 -> {
                    presenter.showPhotoPicker()
                }
                105 -> {
                    presenter.showVideoPicker()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.push_the_switch, menu)
        // The switch menu item is shown with the sort icon, and tapping it opens the media
        // selection.
        menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.base_wid_order)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.kikTheWitch) {
            // The current sortOption is passed so the presenter can start from the active
            // ordering.
            presenter.showMediaSelect(mediaMode, sortOption)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each code follows the same pattern: any denied grant shows the rationale and returns. An
        // empty grantResults passes the check, so the action still runs. 101 calls inductsDocs for
        // the current mode, 102 plMediaMaker, 103 makeTheVideoMaker.
        when (requestCode) {
            101 -> {
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    PermissionHelper2.showPermissionRationale(
                        this,
                        permissions,
                        requestCode
                    )
                    return
                }
                inductsDocs(this, mediaMode)
            }
            102 -> {
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    PermissionHelper2.showPermissionRationale(
                        this,
                        permissions,
                        requestCode
                    )
                    return
                }
                plMediaMaker(this)
            }
            103 -> {
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    PermissionHelper2.showPermissionRationale(
                        this,
                        permissions,
                        requestCode
                    )
                    return
                }
                makeTheVideoMaker(this)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the folders on every return to the screen, so changes made in other screens show
        // up.
        reloadDocs(false, null)
    }

}
