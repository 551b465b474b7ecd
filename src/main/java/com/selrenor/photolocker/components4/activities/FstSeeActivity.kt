/*
 * Pages full-screen through a PlMediaBean list passed in the intent, one SeeFirstFragment per item
 * in a ViewPager, with a bottom media bar and a toolbar that can slide away. initMedia builds the
 * first pager state. Then setupPager attaches the page listener, which keeps the title, the rotate
 * button, currentIndex and the one-item currentMedia list in step with the visible page. Rotation
 * goes through the presenter, and windowChange drops the current item and rebuilds every fragment
 * and the adapter. Both mark mediaChanged, so leaving reports RESULT_OK to the caller that used
 * request code 110.
 */
package com.selrenor.photolocker.components4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.AdManager
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.photoschema.persenter.PhotoRotatePresenter
import com.selrenor.photolocker.recyclerlist.adapters.FragmentListPagerAdapter
import com.selrenor.photolocker.screen.fragments.SeeFirstFragment
import com.tencent.shadow.core.runtime.ShadowActivity
import contract.PhotoRotateContract

class FstSeeActivity : BaseActivity<PhotoRotatePresenter>(), PhotoRotateContract.RotateView, WidgetBasic {

    companion object FstSeeLauncher {
        /**
         * loadWidget reads this extra back with the literal string, so the two must stay equal.
         */
        const val codeSeeFstExtraKey = "CodeSeeFst"
        const val indexCodeSeeFstExtraKey = "IndexCodeSeeFst"

        /**
         * Nothing starts unless context is a ShadowActivity; any other Context makes the call do
         * nothing.
         */
        fun start(context: Context, mediaMode: String, plMediaInfo: ArrayList<PlMediaBean>, i: Int) {
            val intent = Intent(context, FstSeeActivity::class.java)
            intent.putParcelableArrayListExtra(codeSeeFstExtraKey, plMediaInfo)
            intent.putExtra(indexCodeSeeFstExtraKey, i)
            intent.putExtra("media_type", mediaMode)
            val activity = context as? ShadowActivity
            activity?.startActivityForResult(intent, 110)
        }

        /**
         * The view argument is ignored; only the fragments and media list reach previewBigPhoto.
         */
        @JvmStatic
        fun onPreviewClick(items: List<SeeFirstFragment>, activity: FstSeeActivity, selectedItems: MutableList<PlMediaBean>, view: View) =
            activity.previewBigPhoto(items, selectedItems)
    }

    /**
     * Works on the fragment at the pager's current item; if its view isn't created yet, it returns
     * without rotating or setting mediaChanged.
     */
    private fun previewBigPhoto(
        fragmentList: List<SeeFirstFragment>, plMediaInfoList: MutableList<PlMediaBean>
    ) {
        val fragment = fragmentList[findViewById<ViewPager>(R.id.mp_head).currentItem]
        val iv = fragment.view?.findViewById<View>(R.id.widgetFstSeeBigPhoto) ?: return
        presenter.rotatePhoto(iv, findViewById<ViewPager>(R.id.mp_head).currentItem, plMediaInfoList)
        mediaChanged = true
    }

    private var mediaChanged = false
    private var rotations: List<Float> = ArrayList()
    private val mediaMode by lazy { intent.getStringExtra("media_type") ?: "" }
    private var barsVisible = true

    override fun preBuild() = PhotoRotatePresenter()
    override fun loadViewLayout() = R.layout.activity_fstsee

    override fun loadWidget() {
        AdManager.getInstance().showInterstitialAd(this,"")
        updateTheBack()
        // When the extra is absent, mediaList stays empty. setupPager runs after initMedia, so the
        // listener doesn't fire for the first page.
        intent.getParcelableArrayListExtra<PlMediaBean>("CodeSeeFst")?.let { initMedia(it) }
        setupPager()
    }

    override fun makeConformClicked() {
        // Closes only once every item is gone; with items left the click does nothing.
        if (mediaList.isEmpty()) {
            if (mediaChanged) setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        if (mediaChanged) setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Called after the current item leaves the list. Example: 3 items on index 2 leave 2, so cur
     * is clamped to 1 and the title reads 2 / 2. An emptied list sets RESULT_OK and finishes,
     * unless flag is move_tosee_flag, which keeps the activity open.
     */
    override fun windowChange(flag: String?) {
        mediaChanged = true
        var cur = findViewById<ViewPager>(R.id.mp_head).currentItem
        mediaList.removeAt(cur)
        if (mediaList.isEmpty()) {
            if (mediaChanged) setResult(RESULT_OK)
            if (flag != "move_tosee_flag") finish()
            return
        }
        if (cur < 0 || cur >= mediaList.size) cur = mediaList.size - 1
        // Fragments and the adapter are rebuilt instead of updated so each page holds the shrunken
        // list; currentIndex is set before setupMediaView because that method reads it.
        val frags = createFragments(mediaList, cur)
        rotations = mediaList.map { it.rotate }.toList()
        currentIndex = cur
        setupMediaView(mediaList, frags)
        setCurrentMedia(mediaList[cur])
        actBarStart("${cur + 1} / ${frags.size}", R.mipmap.global_pre)
        setPagerFragments(frags, cur)
    }

    /**
     * Volatile so writes from the page listener are seen by reads on other threads.
     */
    @Volatile
    var currentIndex = 0

    private var fragments: List<SeeFirstFragment> = ArrayList()

    private var mediaList: MutableList<PlMediaBean> = ArrayList()

    private fun setupPager() {
        findViewById<ViewPager>(R.id.mp_head).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                // Each fragment was created with the starting index, so the selected one gets its
                // own position here.
                fragments[i].position = i
                actBarStart("${i + 1} / ${mediaList.size}", R.mipmap.global_pre)
                if (mediaList[i].isTheFilePhoto()) {
                    val rotateBtn = findViewById<View>(R.id.baseWidgetOfMedia).findViewById<LinearLayout>(R.id.itemRotate)
                    rotateBtn.showView()
                } else {
                    val rotateBtn = findViewById<View>(R.id.baseWidgetOfMedia).findViewById<LinearLayout>(R.id.itemRotate)
                    rotateBtn.hideView()
                }
                setCurrentMedia(mediaList[i])
                // currentIndex follows the page only while its old value is a valid index of
                // mediaList.
                if (currentIndex != i) {
                    if (currentIndex in mediaList.indices) currentIndex = i
                }
            }
        })
    }

    private fun setupMediaView(
        plMediaInfoList: MutableList<PlMediaBean>,
        fragmentList: List<SeeFirstFragment>
    ) {
        // Callers must set currentIndex first. Videos hide the rotate button; photos get its click
        // listener, but their visibility is left as is.
        val currentMediaInfo = plMediaInfoList[currentIndex]
        if (currentMediaInfo.isTheFileVideo()) {
            val rotate = findViewById<View>(R.id.baseWidgetOfMedia)
                .findViewById<LinearLayout>(R.id.itemRotate)
            rotate.hideView()
        } else {
            findViewById<View>(R.id.baseWidgetOfMedia).findViewById<LinearLayout>(R.id.itemRotate)
                .setOnClickListener(FstSeeActivityClickListener(fragmentList, this, plMediaInfoList))
        }
        // currentMedia goes in as the same list instance that setCurrentMedia later clears and
        // refills.
        presenter.showBottomBar(
            findViewById<View>(R.id.baseWidgetOfMedia),
            mediaMode,
            currentMedia,
            ImgGenerateHandler.fakedFiles,
            this
        )
    }

    private val currentMedia: MutableList<PlMediaBean> = ArrayList()

    /**
     * Every fragment gets its own bean under seefirst_code_faker but shares the whole list and
     * position i. For 4 items opened at index 2, all four start at position 2.
     */
    private fun createFragments(list: List<PlMediaBean>, i: Int): List<SeeFirstFragment> {
        val fragments = ArrayList<SeeFirstFragment>(list.size)
        for (plMediaInfo in list) {
            val fragment = Fragment.instantiate(
                this@FstSeeActivity,
                SeeFirstFragment::class.java.name
            ) as SeeFirstFragment
            val bundle = Bundle()
            bundle.putParcelable("seefirst_code_faker", plMediaInfo)
            fragment.arguments = bundle
            fragment.mediaList = list
            fragment.position = i
            fragments.add(fragment)
        }
        return fragments
    }

    private fun setPagerFragments(fragments: List<SeeFirstFragment>, i: Int) {
        this.fragments = fragments
        findViewById<ViewPager>(R.id.mp_head).adapter =
            FragmentListPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.mp_head).currentItem = i
    }

    private fun initMedia(k: MutableList<PlMediaBean>) {
        val index = intent.getIntExtra(indexCodeSeeFstExtraKey, 0)
        val frags = createFragments(k, index)
        // An out-of-range start index is clamped for currentIndex and currentMedia (index 7 with 5
        // items gives 4), while the title and pager still get the raw index.
        currentIndex = if (index in k.indices) index else k.size - 1
        showTheActbar("${index + 1} / ${k.size}")
        setPagerFragments(frags, index)
        rotations = k.map { it.rotate }.toList()
        // mediaList takes this same list object, so removals in windowChange act on it.
        mediaList = k
        if (index in k.indices) setCurrentMedia(k[index]) else setCurrentMedia(k[k.size - 1])
        setupMediaView(k, frags)
    }

    private fun setCurrentMedia(mediaInfo: PlMediaBean) {
        // Holds at most one bean, the one for the visible page.
        if (currentMedia.isEmpty())
            currentMedia.add(mediaInfo)
        else {
            currentMedia.clear()
            currentMedia.add(mediaInfo)
        }
    }

    // Slides the bars back in when hidden; otherwise (or when forced by the flag) slides them out
    fun setBarsVisible(visible: Boolean = false) {
        if (!barsVisible && !visible) {
            barsVisible = true
            findViewById<View>(R.id.baseWidgetOfMedia).animate()
                .translationY(0.toFloat()).setDuration(300)
            findViewById<Toolbar>(R.id.ad_cancel).animate().translationY(0.toFloat()).setDuration(
                300
            )
        } else {
            // Hiding offsets each bar by its measured height, e.g. a 120px bottom widget moves to
            // translationY 120 and a 56px toolbar to -56.
            barsVisible = false
            findViewById<View>(R.id.baseWidgetOfMedia).animate().translationY(
                findViewById<View>(R.id.baseWidgetOfMedia).measuredHeight.toFloat()
            ).setDuration(300)
            findViewById<Toolbar>(R.id.ad_cancel).animate()
                .translationY(-findViewById<Toolbar>(R.id.ad_cancel).measuredHeight.toFloat())
                .setDuration(300)
        }
    }

}
