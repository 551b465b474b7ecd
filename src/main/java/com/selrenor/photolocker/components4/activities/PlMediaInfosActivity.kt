/*
 * Shows the media files of one folder for one media mode in a RecyclerView, and lets the user sort
 * them, select them, and import or make new items from a popup. The caller passes the folder path,
 * display name, mode and a docs flag as Intent extras. loadWidget builds the list, bottom bar and
 * popup, then asks MediaPresenter to load the files. The presenter answers through onMediaLoaded,
 * which sorts the list with the stored DocOrderBean and pads it with placeholders via
 * setMediaSortOrder. Selection changes from the adapter and the menu go through refreshSelection,
 * which has the presenter switch the toolbar and bottom widget, while windowChange and
 * onActivityResult trigger reloads.
 */
package com.selrenor.photolocker.components4.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PermissionHelper2
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.getCategoryTitle
import com.selrenor.photolocker.apputil.getFakeAppIcon
import com.selrenor.photolocker.apputil.getIncludeStringRes
import com.selrenor.photolocker.apputil.getMakeOneStringRes
import com.selrenor.photolocker.apputil.getPopIcon
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.inductsDocs
import com.selrenor.photolocker.apputil.photohandler.makeTheVideoMaker
import com.selrenor.photolocker.apputil.photohandler.plMediaMaker
import com.selrenor.photolocker.controlview.subpm.PopMenu
import com.selrenor.photolocker.controlview.subpm.PopMenuItem
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photobean.NullBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.photoschema.persenter.MediaPresenter
import com.selrenor.photolocker.recyclerlist.PlCubeDecoration
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import com.tencent.shadow.core.runtime.ShadowActivity
import ui.contract.RootWidgetContract
import java.io.File
import java.util.ArrayList

class PlMediaInfosActivity : BaseActivity<MediaPresenter>(),
    RootWidgetContract.RootWidgetView,
    WidgetBasic{

    // 懒加载，绑定 Intent extra 到只读属性
    private val mediaMode: String by lazy {
        // Falls back to an empty string when the extra is missing, so every
        // StoragePaths.matchesItemAt check then compares against that empty mode.
        intent.getStringExtra(EXTRA_MEDIA_MODE) ?: ""
    }

    // 懒加载，找到自定义 base widget
    private val baseWidget: View by lazy {
        // Looked up once on first use and then cached; it is the bottom action area that
        // setupBottomBar collapses and that is handed to the presenter calls.
        findViewById<View>(R.id.baseWidgetOfMedia)
    }
    companion object {
        const val TAG: String = "PlMediaInfosActivity"
        /**
         * Any request launched with this code that returns RESULT_OK makes onActivityResult reload
         * the folder through windowChange(null).
         */
        const val REQUEST_CODE_REFRESH = 110

        const val EXTRA_DIR_PATH = "codeOfPicNosee"
        const val EXTRA_DISPLAY_NAME = "codeOfPicTitleNosee"
        private const val EXTRA_MEDIA_MODE = "media_type"
        const val EXTRA_DOCS_FLAG = "codeOfPicDocsNosee"

        /**
         * Packs the four extras and starts this screen for a result with the given code, so the
         * caller's onActivityResult receives it; docs defaults to false.
         */
        fun start(context: Context, dirPath: String, displayName: String, mediaMode: String, code: Int, docs: Boolean = false) {
            val intent = Intent(context, PlMediaInfosActivity::class.java)
            intent.putExtra(EXTRA_DIR_PATH, dirPath)
            intent.putExtra(EXTRA_DISPLAY_NAME, displayName)
            intent.putExtra(EXTRA_MEDIA_MODE, mediaMode)
            intent.putExtra(EXTRA_DOCS_FLAG, docs)
            // 仅当 context 是 ShadowActivity 时才启动
            val activity = context as? ShadowActivity
            // With any other Context the cast yields null and the launch is skipped without an
            // error.
            activity?.startActivityForResult(intent, code)
        }

        /**
         * The "+" button: shows the import/make popup.
         */
        @JvmStatic
        fun handleClick(activity: PlMediaInfosActivity, view: View) {
            // actionSheet stays null until loadWidget builds it, so a tap before then does
            // nothing.
            activity.actionSheet?.show()
        }

        /**
         * index follows the order of the addItem calls in loadWidget: 0 is the import entry and 1
         * is the make entry. Any other index is ignored.
         */
        private fun handleActionSheetChoice(activity: PlMediaInfosActivity, popmenu: PopMenu, index: Int) {
            when (index) {
                0 -> {
                    val t = activity.mediaMode
                    // Starts the import for the current mode, then requests an interstitial ad.
                    inductsDocs(activity, t, "")
                    AdManager.getInstance().loadInterstitialAd(activity, "")
                }
                1 -> {
                    val t = activity.mediaMode
                    // The mode at item 0 goes to the photo maker, and every other mode goes to the
                    // video maker.
                    if (StoragePaths.matchesItemAt(0, t)) {
                        plMediaMaker(activity)
                    } else {
                        makeTheVideoMaker(activity)
                    }
                }
            }
        }
    }

    /**
     * Current sort choice, loaded per mode in loadWidget, replaced on each setMediaSortOrder call,
     * and handed to the presenter on menu clicks.
     */
    private var filterState: SortOrderPopup.DocOrderBean? = null
    private var actionSheet: PopMenu? = null
    var adapter: MediaAdapter? = null
    /**
     * Bottom row height in pixels, set by setupBottomBar and passed to every presenter call that
     * shows or resets the bottom widget.
     */
    private var itemHeight = 0
    /**
     * Cleared at the end of the first onMediaLoaded, so the first-load branch runs only once.
     */
    private var isFirstLoad = true

    /**
     * Mode 5 sorts the list by its time field, newest first; for example, times 10, 30, 20 become
     * 30, 20, 10. Other modes keep the incoming order here and are sorted afterwards by
     * setMediaSortOrder.
     */
    override fun onMediaLoaded(mediaList: List<PlMediaBean>?, b1: Boolean) {
        val t = mediaMode
        val mediaList = if (StoragePaths.matchesItemAt(5, t)) {
            mediaList?.sortedWith(Comparator { o1, o2 -> compareValues(o2.time, o1.time) })
        } else mediaList
        // A null list leaves the adapter as it was, but the empty-view check below still runs.
        if (mediaList != null) {
            this.showSelectedCount(mediaList)
            adapter?.setData(mediaList)
            val t = mediaMode
            // Mode 5 skips setMediaSortOrder, so its list gets no re-sorting and no NullBean
            // placeholders.
            if (!StoragePaths.matchesItemAt(5, t)) {
                setMediaSortOrder(filterState)
            }
        }
        if (isFirstLoad) {
            if (mediaList != null) {
                mediaList.forEach { media ->
                    if (media.isTheFilePhoto()) {
                    } else if (media.isTheFileVideo()) {
                    }
                }
            }
            isFirstLoad = false
        }
        // Counts only PlMediaBean entries, so the four NullBean placeholders never keep the empty
        // tip hidden.
        val sss5 = adapter?.getData()?.filterIsInstance<PlMediaBean>()?.isEmpty() == true
        if (sss5) {
            findViewById<View>(R.id.theViewNull).showView()
        } else {
            findViewById<View>(R.id.theViewNull).hideView()
        }
    }

    override fun preBuild(): MediaPresenter {
        val t = mediaMode
        // The presenter receives this screen as its view, along with the toolbar it changes during
        // selection.
        return MediaPresenter(this,t, findViewById(R.id.toolbar),this)
    }

    override fun loadWidget() {
        updateTheBack()
        val holder = SortOrderPopup.store
        val d = mediaMode

        // The saved sort order is stored per media mode; load gives a default when none was saved.
        filterState = holder.load(d)

        // setupRecycler runs before loadNoSeePics so that an adapter exists when onMediaLoaded
        // arrives; every adapter call is null-guarded and would otherwise drop the list.
        setupRecycler()
        //show the header name
        showTheActbar(bullehym())
        // filterState is already set here, and that matters because onMediaLoaded hands it to
        // setMediaSortOrder, which dereferences it with !!.
        presenter.loadNoSeePics(intent, false)

        //处理底部按钮
        setupBottomBar()

        // Both entries take their label and icon from the media mode, and their order fixes the
        // indices handled in handleActionSheetChoice.
        actionSheet = PopMenu.Builder()
            .setActivity(this)
            .addItem(PopMenuItem(getString(getIncludeStringRes(mediaMode)), resources.getDrawable(getPopIcon(mediaMode))))
            .addItem(PopMenuItem(getString(getMakeOneStringRes(mediaMode)), resources.getDrawable(getFakeAppIcon(mediaMode))))
            .setListener2 { popmenu, position -> handleActionSheetChoice(this, popmenu, position) }
            .build()
        findViewById<ImageView>(R.id.widgetGlobalAdd).setOnClickListener(PlMediaInfosActivityClickListener(this))
        findViewById<TextView>(R.id.tvEmptyTip).setText(R.string.faker_nodoc)
    }

    //处理底部按钮
    private fun setupBottomBar(){
        val t = mediaMode
        // Mode 5 uses a 60 dp row and other modes a 67 dp row, each converted to pixels for the
        // current density.
        val itemHeight = if (StoragePaths.matchesItemAt(5, t)) DensityUtil.dpToPx(
            this,
            60f
        ) else DensityUtil.dpToPx(this, 67f)
        this.itemHeight = itemHeight
        // 回收站目录中隐藏添加按钮
        if((intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true))
            findViewById<View>(R.id.widgetGlobalAdd).hideView()

        if (StoragePaths.matchesItemAt(
                5,
                mediaMode
            )
        ) {
            findViewById<View>(R.id.widgetGlobalAdd).hideView()
            findViewById<TextView>(R.id.tvTopToastAlways).showView()
            // A ViewStub can be inflated only once, so this method must run at most once per
            // activity; otherwise inflate throws.
            findViewById<ViewStub>(R.id.stubJunkBottom).inflate()
        } else {
            // Other modes inflate the media bar and then hide its rotate item.
            findViewById<ViewStub>(R.id.stubMediaBottom).inflate()
            baseWidget.findViewById<LinearLayout>(R.id.itemRotate).hideView()
        }

        // The bottom widget starts at zero height, and the presenter calls receive itemHeight to
        // size it when the selection changes.
        val layp1 = baseWidget.getLayoutParams()
        layp1.height = 0
        baseWidget.setLayoutParams(layp1)
    }


    //show number of media
    private fun showSelectedCount(mediaList: List<PlMediaBean>) {
        // An empty list gives an empty subtitle; otherwise the count fills the format string, so
        // 12 items format R.string.hole_declen with 12.
        littleNameShow(
            if (mediaList.isNotEmpty()) String.format(
                fixContext()!!.resources.getString(R.string.hole_declen),
                mediaList.size
            ) else ""
        )
    }

    //改变应用的标题
    private fun bullehym(): String{
        var title = ""
        val t = mediaMode
        // Mode 5 uses the fixed junk title. Other modes use the category title only when the
        // mode's root directory holds exactly one entry named Default; otherwise they use the
        // display-name extra, or an empty string when that is missing.
        if (StoragePaths.matchesItemAt(5, t)) {
            title = resources.getString(R.string.junk_pack)
        } else {
            // listFiles returns null for a missing or unreadable directory, and that case falls
            // through to the display-name extra.
            val list = File(StoragePaths.getDirForMode(mediaMode)).listFiles()
            title =
                if (!list.isNullOrEmpty() && list.size == 1 && list.first().name == "Default") getCategoryTitle(mediaMode)
                else intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: ""
        }
        return title
    }

    private fun setupRecycler(){
        val t = mediaMode
        // The modes at items 0 and 1 get a three-column grid, and every other mode gets a vertical
        // list.
        if (StoragePaths.matchesItemAt(0, t) || StoragePaths.matchesItemAt(1, t)) {
            findViewById<RecyclerView>(R.id.recyclerMedia).layoutManager = GridLayoutManager(this, 3)
        } else {
            findViewById<RecyclerView>(R.id.recyclerMedia).setLayoutManager(LinearLayoutManager(this))
        }

        findViewById<RecyclerView>(R.id.recyclerMedia).addItemDecoration(PlCubeDecoration(this))
        //设置布局适配器
        val k = mediaMode
        // Every selection change inside the adapter comes back through refreshSelection; the third
        // callback argument is unused.
        val mediaAdapter = MediaAdapter(true, k) { isUpdate, itemInfo, _ ->
            refreshSelection(isUpdate, itemInfo)
        }

        findViewById<RecyclerView>(R.id.recyclerMedia).setAdapter(mediaAdapter)
        adapter = mediaAdapter
    }

    /**
     * Requires a non-null newFilter, because the !! below throws on null.
     */
    override fun setMediaSortOrder(newFilter: SortOrderPopup.DocOrderBean?) {
        filterState = newFilter
        val list = ArrayList<IBean>()
        var docs: List<PlMediaBean> = mutableListOf()
        // Only PlMediaBean entries are taken, so placeholders from an earlier call are dropped and
        // exactly four are added again rather than piling up.
        val mediaList = adapter?.getData()?.filterIsInstance<PlMediaBean>() ?: mutableListOf()
        // 排序
        docs = when (newFilter!!.sortType) {
            1 -> mediaList.sortedWith(ModifiedTimeDescComparator())
            2 -> mediaList.sortedWith(SizeComparator())
            3 -> mediaList.sortedWith(SizeDescComparator())
            0 -> mediaList.sortedWith(ModifiedTimeComparator())
            else -> mediaList.sortedWith(NameComparator())
        }
        // 先添加排序后的文档
        list.addAll(docs)
        // 添加 4 个空占位
        val nullBeans = mutableListOf<IBean>()
        for (i in 1..4) {
            nullBeans.add(NullBean())
        }
        list.addAll(nullBeans)
        adapter?.setData(list)
    }

    //将列表按修改时间升序排序：比较文件的修改时间（小的排前）
    class ModifiedTimeComparator : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // Each comparison reads file metadata from disk, and File.lastModified returns 0 for a
            // missing file, so such entries sort as oldest.
            val file1 = File(o1.path)
            val file2 = File(o2.path)
            // 比较修改时间（小的排前）
            return compareValues(
                a = file1.lastModified(),
                b = file2.lastModified()
            )
        }
    }

    //将列表按修改时间降序排序：比较文件的修改时间（大的排前）
    class ModifiedTimeDescComparator : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // The arguments are swapped relative to ModifiedTimeComparator, which reverses the
            // order; missing files, read as 0, land last.
            val file1 = File(o1.path)
            val file2 = File(o2.path)
            // 比较修改时间（大的排前）
            return compareValues(
                a = file2.lastModified(),
                b = file1.lastModified()
            )
        }
    }

    //将列表按文件大小升序排序
    class SizeComparator : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // File.length returns 0 for a missing file, so such entries sort first here.
            val file1 = File(o1.path)
            val file2 = File(o2.path)
            // 比较文件大小（小的排前）
            return compareValues(
                a = file1.length(),
                b = file2.length()
            )
        }
    }

    //将列表按文件大小降序排序
    class SizeDescComparator : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // The swapped arguments give the reverse of SizeComparator, so missing files land
            // last.
            val file1 = File(o1.path)
            val file2 = File(o2.path)
            // 比较文件大小（大的排前）
            return compareValues(
                a = file2.length(),
                b = file1.length()
            )
        }
    }

    //按文件名
    class NameComparator : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // Only the last path segment is compared, so equal names in different folders compare
            // as equal and keep their relative order, since sortedWith is stable.
            val file1 = File(o1.path)
            val file2 = File(o2.path)
            // 按文件名字母顺序排序（区分大小写）
            return compareValues(
                a = file1.name,
                b = file2.name
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val t = mediaMode
        Log.d(TAG, t + "---onCreateOptionsMenu--" + (adapter?.isAllSelected()) + "----" + adapter?.isSelectMode())
        // This only inflates the menu; icons and visibility are set in onPrepareOptionsMenu, which
        // each invalidateOptionsMenu call reruns after a selection change or reload.
        menuInflater.inflate(R.menu.push_the_switch, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val t = mediaMode
        Log.d(TAG, t + "---onPrepareOptionsMenu--" + (adapter?.isAllSelected()) + "----" + adapter?.isSelectMode())
        // The presenter adjusts the menu from the adapter's selection state and the media mode.
        presenter.updateMenuIcon(menu, adapter, mediaMode)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val t = mediaMode
        Log.d(TAG, t + "---onOptionsItemSelected--" + (adapter?.isAllSelected()) + "----" + adapter?.isSelectMode())
        when(id){
            R.id.kikTheWitch ->{
                // The callback refreshes the toolbar state with isUpdate false, so no full adapter
                // redraw follows.
                presenter.onSelectItemClicked(item, adapter, filterState) {
                    refreshSelection(false, null)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // While isAllSelected is true, back leaves the selection state through the presenter and
        // refreshes the menu instead of closing the screen.
        if (adapter?.isAllSelected() == true) {
            presenter.resetAndShowToolbar(adapter, baseWidget, intent, findViewById(R.id.toolbar), itemHeight, findViewById<ImageView?>(R.id.widgetGlobalAdd), (intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true))
            invalidateOptionsMenu()
        } else {
            super.onBackPressed()
        }
    }

    private fun refreshSelection(isUpdate: Boolean, bean: PlMediaBean?){
        // The select-mode flag is set true when the selected count equals the media count, as with
        // 3 of 3, and false with 2 of 3; placeholders are left out of the count.
        adapter?.setSelectMode((adapter?.getSelectedMedia()?.size ?: 0) == adapter?.getData()?.filterIsInstance<PlMediaBean>()?.size)
        this.invalidateOptionsMenu()
        // Media count without placeholders, handed to showTitleAndCount.
        val sss55 = adapter?.getData()?.filterIsInstance<PlMediaBean>()?.size ?: 0
        if(adapter?.isAllSelected() == true){
            // Only calls with isUpdate true ask the presenter to apply its bottom-widget changes;
            // menu-driven calls pass false.
            if (isUpdate) {
                Logger.debug(TAG, "--fillTheUserTik-$isUpdate--$mediaMode")
                presenter.applyFakedFiles(baseWidget, adapter, this, itemHeight, findViewById<ImageView?>(R.id.widgetGlobalAdd), (intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true))
            }
            //设置已选中的文档数量
            findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvSelectedCount).text =
                String.format(
                    getString(R.string.bean_youpick),
                    (adapter?.getSelectedMedia()?.size ?: 0).toString()
                )
            //隐藏工具栏副标题
            findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvTheSecName).hideView()
        }else {
            //开启但是未全选
            presenter.showTitleAndCount(baseWidget, intent, findViewById(R.id.toolbar), itemHeight, sss55, findViewById<ImageView?>(R.id.widgetGlobalAdd), (intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true))
        }
        // A full redraw happens only for updates coming from the adapter or from
        // refreshMediaSelection.
        if(isUpdate)
            adapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_REFRESH -> windowChange(null)
                // Codes 104 and 105 open presenter dialogs without reloading, while 106 shows its
                // dialog with the display name and then reloads.
                104 -> {
                    presenter.showPhotoDialog()
                }

                105 -> {
                    presenter.showVideoDialog()
                }

                106 -> {
                    presenter.showEndedDialog(data, intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: "")
                    windowChange(null)
                }
            }
        }
    }

    override fun onDocChanged(b1: Boolean, model: DocsBean) {}

    override fun currentDocs(): List<DocsBean> {
        // A new empty list is returned on each call.
        return ArrayList<DocsBean>()
    }

    override fun refreshMediaSelection() {
        // Takes the same path as the adapter callbacks, including the full redraw.
        refreshSelection(true, null)
    }

    override fun setSortOrder(order: SortOrderPopup.DocOrderBean?) {}

    override fun windowChange(flag: String?) {
        Logger.debug(TAG, "refreshLayout" + flag)
        // Only the share flag skips the reload and just redraws. Any other value, null included,
        // reloads the folder with the refresh flag set to true, and resets the selection state
        // when isAllSelected is true.
        if ("flag_of_share" == flag) {
            adapter?.notifyDataSetChanged()
        } else {
            presenter.loadNoSeePics(intent, true)

            if(adapter?.isAllSelected() == true){
                presenter.resetAndShowToolbar(adapter, baseWidget, intent, findViewById(R.id.toolbar), itemHeight, findViewById<ImageView?>(R.id.widgetGlobalAdd), (intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true))
            }
            this.invalidateOptionsMenu()
        }
    }

    override fun makeConformClicked() {
    }

    override fun loadViewLayout() = R.layout.activity_plmediainfos

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            101 -> {
                // For code 101, the rationale appears when any entry was refused, and nothing
                // further happens when all were granted.
                if(grantResults.hasAnyGranted()) {
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                }
            }
            102 -> {
                // When all entries were granted the photo maker opens, and any refusal shows the
                // rationale instead; code 103 does the same for the video maker. An empty result
                // array makes any() false, so the maker runs.
                if(grantResults.hasAnyGranted())
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                else
                    plMediaMaker(this)
            }
            103 -> {
                if(grantResults.hasAnyGranted())
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                else
                    makeTheVideoMaker(this)
            }
        }
    }

    // 只要有一项权限未被授予即返回 true
    private fun IntArray.hasAnyGranted(): Boolean = this.any { it != PackageManager.PERMISSION_GRANTED }

    override fun onResume() {
        super.onResume()
        if (StoragePaths.matchesItemAt(0, mediaMode)) {
        } else if (mediaMode == StoragePaths.mediaModes[1]) {
        }
    }
}
