/*
 * Shows one media category as two swipeable pages, a list of hidden media items and a grid of
 * folders, with a popup for creating folders, importing and making items. The category string
 * comes from the "media_type" extra and chooses the directories, layouts, titles and popup
 * entries. Media arrive through onMediaLoaded and are sorted by setMediaSortOrder, while
 * reloadDocs scans folders on disk and setSortOrder sorts them. Both sorters share sortOption,
 * which loadWidget must load before the first load. Selection changes go through
 * refreshSelectionUi, which switches the toolbar between its normal and selection states through
 * the presenter.
 */
package com.selrenor.photolocker.components4.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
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
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.PermissionHelper2
import com.selrenor.photolocker.apputil.PreferenceHelper
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.getCategoryTitle
import com.selrenor.photolocker.apputil.getIncludeStringRes
import com.selrenor.photolocker.apputil.getPopIcon
import com.selrenor.photolocker.apputil.getMakeOneStringRes
import com.selrenor.photolocker.apputil.getFakeAppIcon
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.inductsDocs
import com.selrenor.photolocker.apputil.photohandler.makeTheVideoMaker
import com.selrenor.photolocker.apputil.photohandler.plMediaMaker
import com.selrenor.photolocker.photobean.DocsBean
import com.selrenor.photolocker.photobean.NullBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.photoschema.persenter.DocListPresenter
import com.selrenor.photolocker.recyclerlist.PlCubeDecoration
import com.selrenor.photolocker.recyclerlist.adapters.DocsAdapter
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.recyclerlist.adapters.PagerViewAdapter
import com.selrenor.photolocker.screen.dialogs.DocMaderDialog
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import com.selrenor.photolocker.controlview.subpm.PopMenu
import com.selrenor.photolocker.controlview.subpm.PopMenuItem
import ui.contract.RootWidgetContract
import com.tencent.shadow.core.runtime.ShadowActivity
import activity.ProgressDialogHolder
import java.io.File

class DocsAdPhoActivity : BaseActivity<DocListPresenter>(), RootWidgetContract.RootWidgetView, WidgetBasic {


    /**
     * Looked up on first access, so the layout must already be inflated; setupLayout collapses its
     * height to 0 and the presenter calls receive it together with itemSize.
     */
    private val baseWidgetLazy by lazy { findViewById<View>(cn.mhonor.ntwmrxb.R.id.baseWidgetOfMedia) }

    private val baseWidget get() = baseWidgetLazy

    /**
     * Null until initViews runs; the folders page adapter, filled by reloadDocs and setSortOrder.
     */
    var folderAdapter: DocsAdapter? = null

    /**
     * Null until initViews runs; the media page adapter, whose data is padded with NullBean rows
     * by setMediaSortOrder.
     */
    var mediaAdapter: MediaAdapter? = null

    /**
     * Empty-state view on the media page, shown by onMediaLoaded when the adapter holds no
     * PlMediaBean.
     */
    var widgetNull: View? = null

    /**
     * Read once from the intent; falls back to "" when the extra is missing, and then feeds every
     * StoragePaths lookup and string-resource choice below.
     */
    private val mediaModeLazy by lazy { intent.getStringExtra("media_type") ?: "" }

    /**
     * One option shared by folder and media sorting; whichever setter ran last replaces it for
     * both.
     */
    private var sortOption: SortOrderPopup.DocOrderBean? = null

    private var firstLoad = true
    /**
     * Real folders after the last sort, without the NullBean padding; currentDocs hands this out
     * and reloadDocs reads its first entry.
     */
    var docsList: List<DocsBean> = ArrayList()
    /**
     * Row size in pixels from setupLayout, passed to the presenter's toolbar calls.
     */
    private var itemSize = 0

    private val sizeLabelLazy by lazy {
        getString(cn.mhonor.ntwmrxb.R.string.size_of_pto)
    }
    private val sizeLabel: String get() = sizeLabelLazy
    private val actionBarTitle: String get() = getCategoryTitle(mediaMode)
    private var popupMenu: PopMenu? = null

    private fun showPopupMenu(view: View) {
        // The !! needs loadWidget to have built popupMenu first; the view argument is not used
        // here.
        popupMenu!!.show()
    }

    /**
     * Positions follow the order in which loadWidget adds the popup items: 0 opens the new-folder
     * dialog, 1 imports into this category and then loads an interstitial ad, and 2 starts the
     * matching maker.
     */
    private fun onPopupItemSelected(menu: PopMenu, pos: Int) {
        when (pos) {
            0 -> {
                val folderPath = mediaMode
                val context = fixContext()
                showDocCreateDialog(folderPath, context)
            }

            1 -> {
                val folderPath = mediaMode
                inductsDocs(this, folderPath, "")
                AdManager.getInstance().loadInterstitialAd(this, "")

            }

            2 -> {
                val folderPath = mediaMode
                // Category index 0 goes to plMediaMaker and every other category goes to
                // makeTheVideoMaker; the permission results for codes 102 and 103 retry the same
                // two calls.
                if (StoragePaths.matchesItemAt(0, folderPath)) {
                    plMediaMaker(this)
                } else {
                    makeTheVideoMaker(this)
                }
            }

        }
    }


    private val mediaMode: String get() = mediaModeLazy

    private val includeTextLazy by lazy { getString(cn.mhonor.ntwmrxb.R.string.include_thetv) }
    private val includeText: String get() = includeTextLazy

    private var dialog: DocMaderDialog? = null


    /**
     * The dialog is kept in a field so the cancel and confirm callbacks can dismiss the same
     * instance.
     */
    private fun showDocCreateDialog(folderPath: String, context: Context) {
        dialog = DocMaderDialog.DgBuild(context).setFolderPath(folderPath).setRootName(
            if (StoragePaths.isPhotoOrVideoMode(folderPath)) context.getString(cn.mhonor.ntwmrxb.R.string.doclist_append)
            else context.getString(cn.mhonor.ntwmrxb.R.string.doclist_append)
        ).setDetailText(
            if (StoragePaths.isPhotoOrVideoMode(folderPath)) context.getString(cn.mhonor.ntwmrxb.R.string.fill_doclist_title)
            else context.getString(cn.mhonor.ntwmrxb.R.string.fill_doclist_title)
        ).setNeutralListener { di, i -> onDialogCancel(di, i) }
            .setPositiveCallback { onDialogConfirm(it) }.build()
        ProgressDialogHolder.showDialogIfActive(context, dialog)
    }

    private fun onDialogCancel(di: DialogInterface, i: Int) {
        dialog?.dismiss()
    }

    /**
     * After a folder is created, the pager moves to the folders page (index 1) and the disk is
     * scanned again, so the new folder shows up.
     */
    private fun onDialogConfirm(it: String) {
        dialog?.dismiss()
        findViewById<ViewPager>(cn.mhonor.ntwmrxb.R.id.docsViewPager).currentItem = 1
        reloadDocs(false, null)
    }

    /**
     * Builds the folder list from disk, then hands it to setSortOrder for sorting and padding.
     * When addNew is set, it also keeps the stored default folder name for this category pointing
     * at a folder that exists.
     */
    private fun reloadDocs(addNew: Boolean, newDoc: DocsBean?) {
        val primaryDir = File(StoragePaths.getDirForMode(mediaMode, false))
        // If the primary directory cannot be listed, listFiles gives null and the method returns
        // before touching the adapter, so the old folder list stays on screen.
        val allList = primaryDir.listFiles()?.toMutableList() ?: return
        val secondPath = StoragePaths.otherSdPath
        // The secondary storage directory is merged in only when otherSdPath is non-empty.
        if (secondPath.isNotEmpty()) {
            val secondaryDir = File(StoragePaths.getDirForMode(mediaMode, true))
            secondaryDir.listFiles()?.let { allList.addAll(it) }
        }

        // distinctBy keeps the first occurrence, and primary entries are added first, so a
        // same-named secondary folder is dropped. For example, primary [A, B] plus secondary [B,
        // C] gives A, the primary B, and C.
        val files = allList.distinctBy { it.name }

        val docsBeans = files.map { file ->
            DocsBean(file.name, file.absolutePath, file, mediaMode)
        }

        // The unsorted beans go into the adapter first because setSortOrder reads its input back
        // from folderAdapter.data.
        folderAdapter?.setData(docsBeans)

        // Passes the stored option on, so sortOption must already be non-null here.
        setSortOrder(sortOption)

        // Example: the stored default is "Work" and the changed bean is "Work". If no "Default"
        // folder exists beside it, the preference moves to the first folder in the freshly sorted
        // docsList; otherwise it is set to "Default".
        if (addNew && newDoc != null) {
            val defaultHole = PreferenceHelper.getString(mediaMode, "Default")
            if (newDoc.folderName == defaultHole && docsList.isNotEmpty()) {
                val bf = docsList[0]
                val maderdocsDirPath = newDoc.file.parentFile?.absolutePath
                val maderDirPath = maderdocsDirPath + File.separator + "Default"
                val folder = File(maderDirPath)
                if (!folder.exists()) {
                    PreferenceHelper.putString(mediaMode, bf.folderName)
                } else {
                    PreferenceHelper.putString(mediaMode, "Default")
                }
            }
        }
    }

    private fun setupLayout() {
        // Index 5 categories use 60dp rows and all others 67dp, converted to pixels for the
        // presenter.
        itemSize = if (StoragePaths.matchesItemAt(5, mediaMode)) DensityUtil.dpToPx(
            this,
            60f
        ) else DensityUtil.dpToPx(this, 67f)
        // A directory path containing "recyclerbin" hides the more button; the same check is
        // passed as a flag to every presenter toolbar call.
        if (intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true) {
            findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik).hideView()
        }
        // A ViewStub can be inflated only once, so this method must run a single time; index 5
        // gets the compact action bar, and other categories get the full one without the rotate
        // item.
        if (StoragePaths.matchesItemAt(5, mediaMode)) {
            findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik).hideView()
            findViewById<ViewStub>(cn.mhonor.ntwmrxb.R.id.compactActionStub).inflate()

        } else {
            findViewById<ViewStub>(cn.mhonor.ntwmrxb.R.id.fullActionStub).inflate()
            baseWidget.findViewById<LinearLayout>(cn.mhonor.ntwmrxb.R.id.itemRotate).hideView()
        }
        val params = baseWidget.layoutParams

        // Starts the bottom widget collapsed; the presenter later resizes it using itemSize.
        params.height = 0

        baseWidget.layoutParams = params

    }

    /**
     * Recomputes whether every media item is selected, refreshes the options menu and updates the
     * toolbar. navigateBack is true from refreshMediaSelection and false after a menu action.
     */
    private fun refreshSelectionUi(
        navigateBack: Boolean,
        selectedItem: PlMediaBean?
    ) {
        val selCount = mediaAdapter?.selectedMedia?.size ?: 0
        // Only PlMediaBean rows count, so padding is ignored: 3 media plus 4 NullBean with 3
        // selected gives true. With no media and nothing selected, 0 == 0 also gives true.
        val isAll = mediaAdapter?.data?.let { selCount == it.filterIsInstance<PlMediaBean>().size } ?: false
        mediaAdapter?.isAllSelected = isAll
        // Makes the system call onPrepareOptionsMenu again, where presenter.updateMenu reads the
        // new isAllSelected.
        invalidateOptionsMenu()

        val fileCount = mediaAdapter?.data?.filterIsInstance<PlMediaBean>()?.size ?: 0
        // When everything is selected, the title shows the selected count and the secondary title
        // is hidden; presenter.onMoveFinished runs only on the navigateBack path.
        if (mediaAdapter?.isAllSelected == true) {
            if (navigateBack) {
                Logger.debug(
                    LOG_TAG,
                    "--clickItemUpdateUi-$navigateBack--${mediaMode}"
                )
                presenter.onMoveFinished(
                    baseWidget,
                    mediaAdapter,
                    this,
                    itemSize,
                    findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik),
                    intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true
                )
            }
            // The selected count is formatted into the bean_youpick string as text.
            findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar).findViewById<TextView>(cn.mhonor.ntwmrxb.R.id.tvSelectedCount).text =
                getString(cn.mhonor.ntwmrxb.R.string.bean_youpick)
                    .format((mediaAdapter?.selectedMedia?.size ?: 0).toString())

            findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar).findViewById<TextView>(
                cn.mhonor.ntwmrxb.R.id.tvTheSecName
            ).hideView()
        } else {
            // Any partial selection goes back to the normal toolbar, with the real media count and
            // not the padded size.
            presenter.showToolbar(
                baseWidget,
                intent,
                findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar),
                itemSize,
                fileCount,
                findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik),
                intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true
            )
        }
        // Only the navigateBack path redraws the list; after a menu action the presenter callback
        // is expected to have done any redraw.
        if (navigateBack) {
            mediaAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds the two pager pages (media, then folders) with matching tab titles, and creates both
     * adapters and their layout managers.
     */
    private fun initViews() {
        val pageTitles = mutableListOf<String>()
        val pages = mutableListOf<View>()

        pageTitles.add(getString(cn.mhonor.ntwmrxb.R.string.faker_holedocs))
        pageTitles.add(getString(cn.mhonor.ntwmrxb.R.string.faker_doslists))
        // Inflated without a parent; PagerViewAdapter attaches the page when the pager asks for
        // it.
        val pagePhoto = LayoutInflater.from(fixContext())
            .inflate(cn.mhonor.ntwmrxb.R.layout.widget_page_doc, null)
        pages.add(pagePhoto)


        val pageVideo = LayoutInflater.from(fixContext())
            .inflate(cn.mhonor.ntwmrxb.R.layout.widget_page_doclist, null)
        pages.add(pageVideo)

        val adapter = PagerViewAdapter(pages, pageTitles)
        val tabViews = findViewById<SegmentTabLayout>(cn.mhonor.ntwmrxb.R.id.docsTabLayout)

        tabViews.setTabData(
            arrayOf(
                getString(cn.mhonor.ntwmrxb.R.string.faker_holedocs),
                getString(cn.mhonor.ntwmrxb.R.string.faker_doslists)
            )
        )
        // Tab clicks move the pager; the page listener below moves the tab back, which works
        // because tabs and pages share the same order.
        tabViews.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(cn.mhonor.ntwmrxb.R.id.docsViewPager).currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        val viewPagers = findViewById<ViewPager>(cn.mhonor.ntwmrxb.R.id.docsViewPager)
        viewPagers.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                findViewById<SegmentTabLayout>(cn.mhonor.ntwmrxb.R.id.docsTabLayout).currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        viewPagers.adapter = adapter
        // With a limit equal to the page count (2), neither page is destroyed while swiping, so
        // views found here stay valid.
        viewPagers.offscreenPageLimit = pageTitles.size
        val rvMediaItem = pagePhoto.findViewById<RecyclerView>(cn.mhonor.ntwmrxb.R.id.allImageRecycler)
        widgetNull = pagePhoto.findViewById<View>(cn.mhonor.ntwmrxb.R.id.theViewNull)
        val widgetText = pagePhoto.findViewById<TextView>(cn.mhonor.ntwmrxb.R.id.tvTheNullDiscrib)
        widgetText.setText(cn.mhonor.ntwmrxb.R.string.faker_nodoc)
        // Categories 0 and 1 show a three-column grid; the rest use a single-column list.
        if (StoragePaths.matchesItemAt(0, mediaMode) || StoragePaths.matchesItemAt(
                1, mediaMode
            )
        ) {
            rvMediaItem.layoutManager = GridLayoutManager(this, 3)
        } else {
            rvMediaItem.layoutManager = LinearLayoutManager(this)
        }
        rvMediaItem.addItemDecoration(
            PlCubeDecoration(
                this
            )
        )
        // The adapter reports selection changes through this callback; its third argument is
        // ignored.
        mediaAdapter = MediaAdapter(true, mediaMode) { navigateBack, selected, _ ->
            refreshSelectionUi(navigateBack, selected)
        }.also { adapter -> rvMediaItem.adapter = adapter }
        val rvFolderItem = pageVideo.findViewById<RecyclerView>(cn.mhonor.ntwmrxb.R.id.allFolderRecycler)
        // The first callback opens the folder dialog. The second blocks the identify dialog for
        // folders that still hold files and shows a toast instead.
        folderAdapter = DocsAdapter(mediaMode, { bean, itemView ->
            presenter.showDocDialog(bean, mediaMode, itemView)
        }, { bean, itemView ->
            val hasItem = bean.file.listFiles()?.isNotEmpty() == true
            if (hasItem) {
                ToastUtil.showToast(getString(cn.mhonor.ntwmrxb.R.string.there_is_adoc))
            } else {
                presenter.showIdentifyDialog(bean, mediaMode, itemView)
            }
        }).also { adapter ->
            rvFolderItem.layoutManager = GridLayoutManager(this, 3)
            rvFolderItem.adapter = adapter
        }
    }


    /**
     * The presenter gets the toolbar view from the layout, so the layout has to be inflated when
     * this runs.
     */
    override fun preBuild(): DocListPresenter = DocListPresenter(
        this,
        mediaMode,
        findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar)
    )

    /**
     * Order matters here: sortOption first, then initViews so the adapters exist, then the first
     * media load, then setupLayout, which inflates the stubs once.
     */
    override fun loadWidget() {
        updateTheBack()
        // Must be loaded before presenter.loadFakedFiles. Media and folder sorting both dereference
        // sortOption with !!.
        sortOption = SortOrderPopup.load(mediaMode)
        initViews()

        initListeners()
        // ActionBar title updates
        showTheActbar(actionBarTitle)
        findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar).findViewById<TextView>(cn.mhonor.ntwmrxb.R.id.tvTheSecName)
            .hideView()

        val p2 = presenter
        // The first load passes false; windowChange repeats the load with true.
        p2.loadFakedFiles(intent, false)


        setupLayout()
        findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik).setOnClickListener(DocsAdPhoActivityClickListener(this))
        // Items are added in the order new folder, import, make, which is the position mapping
        // used by onPopupItemSelected.
        popupMenu = PopMenu.Builder().setActivity(this)
            .addItem(
                PopMenuItem(
                    getString(cn.mhonor.ntwmrxb.R.string.doclist_append),
                    resources.getDrawable(cn.mhonor.ntwmrxb.R.mipmap.pop_add_doclist)
                )
            )
            .addItem(
                PopMenuItem(
                    getString(getIncludeStringRes(mediaMode)),
                    resources.getDrawable(getPopIcon(mediaMode))
                )
            )
            .addItem(
                PopMenuItem(
                    getString(getMakeOneStringRes(mediaMode)),
                    resources.getDrawable(getFakeAppIcon(mediaMode))
                )
            )
            .setListener2 { menu, pos -> onPopupItemSelected(menu, pos) }.build()
    }


    /**
     * Presenter hook that refreshes the selection UI with navigateBack set, so the list is redrawn
     * too.
     */
    override fun refreshMediaSelection() {
        refreshSelectionUi(true, null)
    }

    private fun initListeners() {

    }

    override fun loadViewLayout(): Int {
        return cn.mhonor.ntwmrxb.R.layout.activity_docsadpho
    }

    override fun currentDocs(): List<DocsBean> = docsList
    /**
     * Any folder change rescans the disk, not just the changed entry.
     */
    override fun onDocChanged(addNew: Boolean, model: DocsBean) {
        reloadDocs(addNew, model)
    }

    /**
     * Sorts the folders now in folderAdapter by option.sortType, stores them in docsList, and
     * writes them back with four NullBean rows. Filtering by DocsBean drops the old padding, so
     * repeated calls do not pile up blank rows.
     */
    override fun setSortOrder(option: SortOrderPopup.DocOrderBean?) {
        sortOption = option

        val list = folderAdapter?.data?.filterIsInstance<DocsBean>() ?: ArrayList()
        docsList = list

        // 0 and 1 sort by last-modified time (oldest first, then newest first), 2 and 3 by total
        // size (smallest first, then largest first), and any other value by name.
        docsList = when (option!!.sortType) {
            0 -> docsList.sortedWith(ByLastModified())
            1 -> docsList.sortedWith(ByLastModifiedDesc())
            2 -> docsList.sortedWith(BySize())
            3 -> docsList.sortedWith(BySizeDesc())
            else -> docsList.sortedWith(ByName())
        }
        Logger.debug("SortFileInfo", docsList.size)

        // Debug logging only; it still lists every folder's files once more to sum their sizes.
        docsList.forEach {
            val ssf = it.file.listFiles()?.sumOf { file -> file.length() }
            Logger.debug("SortFileInfo", "---${it.file.name}---$ssf")
        }
        // 重新设置数据
        val pathAll = mutableListOf<IBean>()
        pathAll.addAll(docsList)
        // Four blank rows always follow the real entries in the adapter.
        pathAll.addAll(List(4) { NullBean() })

        folderAdapter?.setData(pathAll)
    }


    /**
     * 按文件大小升序排序的比较器（从小到大）
     */
    private class BySize : Comparator<DocsBean> {
        /**
         * Size is the sum of the lengths of the folder's direct children; an empty or unlistable
         * folder counts as 0, so it sorts first.
         */
        override fun compare(o1: DocsBean, o2: DocsBean): Int {
            return compareValues(
                o1.file.listFiles()?.sumOf { it.length() } ?: 0L,
                o2.file.listFiles()?.sumOf { it.length() } ?: 0L
            )
        }
    }

    /**
     * 按文件大小降序排序的比较器（从大到小）
     */
    private class BySizeDesc : Comparator<DocsBean> {
        /**
         * Same sums with the arguments swapped, so the largest folder comes first and 0-sized
         * folders come last.
         */
        override fun compare(o1: DocsBean, o2: DocsBean): Int {
            return compareValues(
                o2.file.listFiles()?.sumOf { it.length() } ?: 0L,
                o1.file.listFiles()?.sumOf { it.length() } ?: 0L
            )
        }
    }

    /**
     * 按文件名排序的比较器（按字母顺序）
     */
    private class ByName : Comparator<DocsBean> {
        /**
         * String comparison is case-sensitive, so "Zeta" sorts before "alpha".
         */
        override fun compare(o1: DocsBean, o2: DocsBean): Int {
            return compareValues(o1.file.name, o2.file.name)
        }
    }

    /**
     * 按文件最后修改时间升序排序的比较器（从旧到新）
     */
    private class ByLastModified : Comparator<DocsBean> {
        override fun compare(o1: DocsBean, o2: DocsBean): Int {
            // sortedWith is stable, so folders with equal timestamps keep the order they were
            // scanned in.
            return compareValues(o1.file.lastModified(), o2.file.lastModified())
        }
    }

    /**
     * 按文件最后修改时间降序排序的比较器（从新到旧）
     */
    private class ByLastModifiedDesc : Comparator<DocsBean> {
        override fun compare(o1: DocsBean, o2: DocsBean): Int {
            // Swapped arguments give newest first.
            return compareValues(o2.file.lastModified(), o1.file.lastModified())
        }
    }

    /**
     * Same pattern as setSortOrder, but for media; the local docsList shadows the field, so the
     * folder list is left unchanged.
     */
    override fun setMediaSortOrder(option: SortOrderPopup.DocOrderBean?) {
        sortOption = option
        val list = mediaAdapter?.data?.filterIsInstance<PlMediaBean>() ?: ArrayList()

        val docsList = when (option!!.sortType) {
            0 -> list.sortedWith(MediaByLastModified())
            1 -> list.sortedWith(MediaByLastModifiedDesc())
            2 -> list.sortedWith(MediaBySize())
            3 -> list.sortedWith(MediaBySizeDesc())
            else -> list.sortedWith(MediaByName())
        }

        val pathAll = mutableListOf<IBean>()
        pathAll.addAll(docsList)
        pathAll.addAll(List(4) { NullBean() })
        mediaAdapter?.setData(pathAll)
    }

    /**
     * 按多媒体文件大小升序排序的比较器（从小到大）
     */
    private class MediaBySize : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // File.length returns 0 for a missing path, so files that are gone sort first here.
            return compareValues(File(o1.path).length(), File(o2.path).length())
        }
    }

    /**
     * 按多媒体文件大小降序排序的比较器（从大到小）
     */
    private class MediaBySizeDesc : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // Largest file first; missing files (length 0) go last.
            return compareValues(File(o2.path).length(), File(o1.path).length())
        }
    }

    /**
     * 按多媒体文件名排序的比较器（按字母顺序）
     */
    private class MediaByName : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // Compares only the last path segment, case-sensitively.
            return compareValues(File(o1.path).name, File(o2.path).name)
        }
    }

    /**
     * 按多媒体文件最后修改时间升序排序的比较器（从旧到新）
     */
    private class MediaByLastModified : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // File.lastModified returns 0 for a missing path, which puts such entries first.
            return compareValues(File(o1.path).lastModified(), File(o2.path).lastModified())
        }
    }

    /**
     * 按多媒体文件最后修改时间降序排序的比较器（从新到旧）
     */
    private class MediaByLastModifiedDesc : Comparator<PlMediaBean> {
        override fun compare(o1: PlMediaBean, o2: PlMediaBean): Int {
            // Newest first; missing entries last.
            return compareValues(File(o2.path).lastModified(), File(o1.path).lastModified())
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results return here and no request code is handled.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // REQUEST_CODE_REFRESH and 106 both reload through windowChange; 106 first hands the
            // result data and display name to the presenter.
            REQUEST_CODE_REFRESH -> {
                windowChange(null)
            }

            104 -> presenter.pickPhotoDest()
            105 -> presenter.pickVideoDest()
            106 -> {
                presenter.showTransferDone(data, intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: "")
                windowChange(null)
            }
        }
    }

    // 显示项数量并处理空视图显示逻辑
    override fun onMediaLoaded(mediaItems: List<PlMediaBean>?, isPrivate: Boolean) {
        val isRecycle = !isPrivate && mediaMode == StoragePaths.mediaModes[5]

        // A null list leaves the adapter data as it was, but the empty-state check below still
        // runs against the current data.
        mediaItems?.let {
            showSelectedCount(mediaItems)
            mediaAdapter?.setData(it)
            // setData fills the adapter first, because setMediaSortOrder reads back from
            // mediaAdapter.data to sort and pad it.
            setMediaSortOrder(sortOption)
        }

        if (firstLoad) {
            mediaItems?.forEach {
                if (it.isTheFilePhoto()) {

                } else if (it.isTheFileVideo()) {

                }
            }
            firstLoad = false
        }
        // Only PlMediaBean rows count, so four padding rows alone still show the empty view.
        if (mediaAdapter?.data?.filterIsInstance<PlMediaBean>()?.isEmpty() == true) {
            widgetNull?.showView()
        } else {
            widgetNull?.hideView()
        }
    }



    // 显示文件数量
    private fun showSelectedCount(mediaItems: List<PlMediaBean>) {
        // An empty list clears the subtitle instead of showing a count of 0.
        littleNameShow(
            if (mediaItems.isNotEmpty()) {
                fixContext().resources.getString(cn.mhonor.ntwmrxb.R.string.hole_declen)
                    .format(mediaItems.size)
            } else ""
        )

    }

    override fun onBackPressed() {
        // While everything is selected, back restores the normal toolbar instead of closing the
        // screen.
        if (mediaAdapter?.isAllSelected == true) {
            presenter.refreshToolbar(
                mediaAdapter,
                baseWidget,
                intent,
                findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar),
                itemSize,
                findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik),
                intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true
            )
            invalidateOptionsMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        Log.d(
            "OpImageHideActivity",
            "$mediaMode---onCreateOptionsMenu--${mediaAdapter?.isAllSelected}----${mediaAdapter?.isSelectMode}"
        )
        menuInflater.inflate(cn.mhonor.ntwmrxb.R.menu.push_the_switch, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(
            "OpImageHideActivity",
            "$mediaMode---onOptionsItemSelected--${mediaAdapter?.isAllSelected}----${mediaAdapter?.isSelectMode}"
        )
        // Only this item goes to the presenter, which also gets sortOption and a refresh callback
        // without navigateBack; other items fall through to super.
        if (item.itemId == cn.mhonor.ntwmrxb.R.id.kikTheWitch) {
            presenter.onMenuItemClicked(
                item,
                mediaAdapter,
                sortOption
            ) { refreshSelectionUi(false, null) }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        Log.d(
            "OpImageHideActivity",
            "$mediaMode---onPrepareOptionsMenu--${mediaAdapter?.isAllSelected}----${mediaAdapter?.isSelectMode}"
        )
        // Runs after every invalidateOptionsMenu call, so menu items follow the adapter's current
        // selection flags.
        presenter.updateMenu(menu, mediaAdapter, mediaMode)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // For 101, a denial shows the rationale; an empty result array counts as no denial,
            // and nothing further happens when access is granted.
            101 -> {
                if (hasNonZero(grantResults)) {
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                    return
                }

            }

            102 -> {
                // For 102 and 103, an empty result array is treated like a denial; only a full
                // grant retries the maker chosen in onPopupItemSelected.
                if (grantResults.isEmpty() || hasNonZero(grantResults)) {
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                    return
                }

                plMediaMaker(this)

            }

            103 -> {
                if (grantResults.isEmpty() || hasNonZero(grantResults)) {
                    PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                    return
                }

                makeTheVideoMaker(this)

            }
        }
    }

    /**
     * PackageManager.PERMISSION_GRANTED is 0, so any non-zero entry means at least one permission
     * was denied.
     */
    private fun hasNonZero(grantResults: IntArray): Boolean {
        return grantResults.any { it != 0 }
    }

    override fun onResume() {
        super.onResume()
        val isSecondMode = !StoragePaths.matchesItemAt(0, mediaMode) && mediaMode == StoragePaths.mediaModes[1]
        // Rescans folders on every return to the screen, so changes made elsewhere appear.
        reloadDocs(false, null)
    }



    override fun windowChange(type: String?) {
        Logger.debug(LOG_TAG, "refreshLayout$type")
        // "flag_of_share" only redraws the media rows; any other type, including null, reloads
        // media from the presenter.
        if ("flag_of_share" == type) {
            mediaAdapter?.notifyDataSetChanged()
            return
        }
        presenter.loadFakedFiles(intent, true)
        // After a reload with everything still selected, the toolbar goes back to its normal
        // state.
        if (mediaAdapter?.isAllSelected == true) {
            presenter.refreshToolbar(
                mediaAdapter,
                baseWidget,
                intent,
                findViewById<View>(cn.mhonor.ntwmrxb.R.id.toolbar),
                itemSize,
                findViewById<ImageView>(cn.mhonor.ntwmrxb.R.id.theMoreDocsTik),
                intent.getStringExtra(EXTRA_DIR_PATH)?.contains("recyclerbin") == true
            )
        }
        invalidateOptionsMenu()
    }

    override fun makeConformClicked() {

    }

    companion object Launcher {
        /**
         * Launch keys and codes; EXTRA_DIR_PATH is checked for "recyclerbin", and
         * EXTRA_DISPLAY_NAME is passed back to the presenter for request code 106.
         */
        const val REQUEST_CODE_REFRESH = 110
        const val EXTRA_DIR_PATH = "codeOfPicNosee"
        const val EXTRA_FLAG = "codeOfPicDocsNosee"
        const val EXTRA_DISPLAY_NAME = "codeOfPicTitleNosee"
        const val LOG_TAG = "OpImageHideActivity"

        fun start(
            context: Context,
            dirPath: String,
            displayName: String,
            mediaMode: String,
            requestCode: Int,
            isFromGrid: Boolean = false
        ) {
            // The intent is started only when context is a ShadowActivity; with any other context
            // the safe cast gives null and nothing is launched.
            val intent = Intent(context, DocsAdPhoActivity::class.java).apply {
                putExtra(EXTRA_DIR_PATH, dirPath)
                putExtra(EXTRA_DISPLAY_NAME, displayName)
                putExtra("media_type", mediaMode)
                putExtra(EXTRA_FLAG, isFromGrid)
            }
            (context as? ShadowActivity)?.startActivityForResult(intent, requestCode)
        }

        /**
         * The "+" button: shows the new folder / import / make popup.
         */
        @JvmStatic
        fun handleClick(activity: DocsAdPhoActivity, view: View) {
            // Lets code outside this class open the private popup; loadWidget must have built it
            // first.
            activity.showPopupMenu(view)
        }
    }
}
