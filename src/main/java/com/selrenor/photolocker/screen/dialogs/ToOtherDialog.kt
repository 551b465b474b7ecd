/*
 * Lets the user pick a destination folder for moving documents and then starts the move. Setup
 * takes the folder name of the first document, and loadFolders lists the other visible folders of
 * the media mode plus an entry for adding a new one. Tapping that entry swaps this dialog for a
 * DocMaderDialog, which records the new name and reloads so that folder is preselected. Confirming
 * registers a ToOtherTagListener with FakeCallbackHub and starts ProcessDocsService. When the hub
 * reports the matching tag, the listener clears selections, unregisters itself and calls
 * itemListener.
 */
package com.selrenor.photolocker.screen.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import activity.PhotoScanCache
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.components4.services.FakeCallbackHub
import com.selrenor.photolocker.components4.services.ProcessDocsService
import com.selrenor.photolocker.controlview.others.LimitList
import com.selrenor.photolocker.photobean.AddtionBean
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.recyclerlist.adapters.MovingAdapter
import com.selrenor.photolocker.recyclerlist.bean.MovingBean
import java.io.File

@SuppressLint("SetTextI18n")
class ToOtherDialog(context: Context,
                    val mediaMode:String,
                    docFakerBeanList:List<DocFakerBean>,
                    private val itemListener: () -> Unit ) : IPlDialog(context) {
    /**
     * Its movingItems holds the chosen destination, and the confirm button is enabled only while
     * that list is non-empty.
     */
    private var adapter: MovingAdapter?=null
    private var dialog: DocMaderDialog?=null

    /**
     * Holds a folder name, not a path, and that folder is left out of the destination list.
     */
    private var parentFile: String = ""
    private var currentName:String="" //新建的文档名，加载列表时将其选中

    init{
          setupView(context,docFakerBeanList)
    }

    private fun setupView(context: Context,docItems:List<DocFakerBean>){
        setContentView(R.layout.dialog_toother)
        // 设置宽度、高度和弹框显示的位置
        val window = window
        window!!.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        if(StoragePaths.isPhotoOrVideoMode(mediaMode)){
            findViewById<TextView>(R.id.tv_title).text=context.resources.getString(R.string.go_other_doclist) }
        else{
            findViewById<TextView>(R.id.tv_title).text=context.resources.getString(R.string.go_other_doclist)
        }

        // Only the first item is read, so /a/Trip/x.jpg gives "Trip". An empty docItems throws
        // here. A null path or missing parent returns early, with no adapter, confirm listener or
        // list.
        parentFile=File(docItems[0].currentPath?:return).parentFile?.name?:return

        // The row handler ignores the File and only refreshes the confirm button from movingItems.
        // The tail handler closes this dialog before opening the folder-creation one.
        adapter= MovingAdapter(false, mediaMode, onItemClick = { _: File -> // 处理点击事件
            adapter?.notifyDataSetChanged()
            if (adapter?.movingItems.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_confirm).isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_confirm).isEnabled = true
            }
         }, onTailClick = {
            dismiss()
            buildDialog(context,parentFile)
        })

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ThirdActionClickListener(this))

        // Stays disabled until loadFolders or a row click finds a selection.
        findViewById<TextView>(R.id.tv_confirm).isEnabled = false
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ContextListClickListener(this,context,docItems))

        findViewById<LimitList>(R.id.rv_list).apply{
            layoutManager=LinearLayoutManager(context)
            // The this@ qualifier is needed because, inside apply, a bare adapter would name the
            // list's own property.
            adapter=this@ToOtherDialog.adapter
        }

        loadFolders(mediaMode,adapter, currentFileDir = parentFile)
    }

    private fun buildDialog(context: Context,currentFileDir:String){
        // Builds a new DocMaderDialog on each tail click, replacing the earlier reference.
        dialog= DocMaderDialog.DgBuild(context)
            .setFolderPath(mediaMode)
            .setRootName(
                if (StoragePaths.isPhotoOrVideoMode(mediaMode))
                    context.getString(R.string.doclist_append)
                else context.getString(R.string.doclist_append)
            )
            .setDetailText(
                if (StoragePaths.isPhotoOrVideoMode(mediaMode))
                    context.getString(R.string.fill_doclist_title)
                else context.getString(R.string.fill_doclist_title)
            )
            .setNeutralListener { _, _ ->
                dialog?.dismiss()
            }
            .setPositiveCallback { txt ->
                currentName = txt
                dialog?.dismiss()
                // currentName is set before the reload so the new folder, once listed, becomes the
                // only selection.
                loadFolders(mediaMode,adapter,currentFileDir)
                show() // 新建弹框关闭后再次显示本弹框，此时已经有新建的文件夹了，可以进行移动
            }.build()
        dialog?.let { this.attachDialog(it) }
    }

    private fun loadFolders(currentMode: String,
                            targetAdapter: MovingAdapter?,
                            currentFileDir:String) {
        val list = arrayListOf<IBean>()
        val folders = StoragePaths.getDirForMode(currentMode)
        // list directories
        val dirs=File(folders).listFiles()?.filter {
            val filename=it.name
            filename!=currentFileDir && it.isDirectory && filename !in StoragePaths.getHiddenPaths()
        }
        dirs?.let{
            dirs.mapTo(ArrayList(dirs.size)) { MovingBean(it) }.forEach {
                // A folder matching the recorded name replaces any earlier selection.
                if(it.file?.name==currentName) {
                    targetAdapter?.movingItems?.clear()
                    targetAdapter?.movingItems?.add(it)
                }
                list.add(it)
            }
            //记录各项的选中状态
            val selects= mutableListOf<Boolean>().also{list.forEach { l-> it.add((l as MovingBean).isSelect) } }
            Logger.debug(TAG,selects)
            list.add(AddtionBean(
                if (StoragePaths.isPhotoOrVideoMode(currentMode))
                    context.getString(R.string.born_one_doclist)
                else context.getString(R.string.born_one_doclist)
            ))
            // The as? cast changes the selection only if the final entry is a MovingBean.
            if(currentName.isEmpty()) {
                (list.last() as? MovingBean)?.let { last ->
                    targetAdapter?.movingItems?.clear()
                    targetAdapter?.movingItems?.add(last)
                }
            }
            targetAdapter?.setData(list)
        }
        // Runs even when no folders were read, so the button always matches movingItems.
        if (targetAdapter?.movingItems.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_confirm).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_confirm).isEnabled = true
        }
    }

    private fun processDocs(context: Context,items:List<DocFakerBean>){
        // Registered before the service starts, so the hub already holds the listener when the
        // service reports.
        FakeCallbackHub.addCallback(ToOtherTagListener(context,this))
        // Uses only the first selected folder, or "" when nothing is selected.
        val targetPath=adapter?.movingItems?.get(0)?.file?.absolutePath?:""
        ProcessDocsService.startMoveToFolderService(
            context = context,
            mediaMode = mediaMode,
            parentPath=targetPath,
            infoList = items)
    }

    class ToOtherTagListener(private val context:Context, val dialog:ToOtherDialog) : FakeCallbackHub.FakeCallback {
        override fun onStart(tag: String) {
            // The hub is shared, so other tags are ignored and the listener stays registered until
            // a matching start.
            if (tag != ProcessDocsService.ONE_TO_OTHER_EXTRA){
                return
            }
            ToastUtil.showToast(context.getString(R.string.suc_go_other))
            PhotoScanCache.instance.clearSelections()
            // Removing itself makes the toast and itemListener fire once per move.
            FakeCallbackHub.removeCallback(this)
            dialog.resetPicker()
            dialog.itemListener.invoke()
        }

        override fun onProgress(tag: String, current: Int, total: Int) {

        }
    }

    companion object {
        const val TAG="ToOtherDialog"

        private fun handleConfirm(dialog: ToOtherDialog,context: Context,items:List<DocFakerBean>,view: View){
            // The dialog closes first, even when no folder is chosen, in which case only the toast
            // follows.
            dialog.dismiss()
            if (dialog.adapter?.movingItems.isNullOrEmpty()) {
                ToastUtil.showToast(context.resources.getString(R.string.pick_doclist))
                return
            }
            // Paired with resetPicker, which ToOtherTagListener.onStart calls.
            dialog.showPicker()
            dialog.processDocs(context,items)
        }
        @JvmStatic
        fun bindConfirm(dialog: ToOtherDialog,context: Context,items:List<DocFakerBean>, view: View){
            handleConfirm(dialog,context, items,view)
        }

        private fun handleCancel(dialog: ToOtherDialog,view: View){
            // Nothing is cleared, so currentName and the selection remain for a later show().
            dialog.dismiss()
        }

        @JvmStatic
        fun bindCancel(dialog:ToOtherDialog,view: View){
            handleCancel(dialog,view)
        }
    }
}
