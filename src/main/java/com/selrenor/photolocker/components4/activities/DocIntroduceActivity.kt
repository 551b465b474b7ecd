/*
 * Shows a list for one media mode. The list always starts with a fixed non-video PlMediaBean,
 * followed by the photos held in PhotoScanCache when the mode matches StoragePaths item 0 or 1.
 * loadWidget builds the DocListAdapter and calls loadMedia, which either draws from the cache at
 * once or shows a progress dialog and asks the presenter to scan. The scan's completion comes in
 * through onLoadFinished or the local broadcast receiver, and both paths end in refreshList. On
 * destroy the shared cache is cleared, and an OK result under code 106 is passed back up before
 * finishing.
 */
package com.selrenor.photolocker.components4.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import activity.PhotoScanCache
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.PermissionHelper2
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.photohandler.makeTheVideoMaker
import com.selrenor.photolocker.apputil.photohandler.plMediaMaker
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.controlview.others.SmartLm
import com.selrenor.photolocker.photobean.PlMediaBean
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.persenter.PhotoPresenter
import com.selrenor.photolocker.recyclerlist.adapters.DocListAdapter
import com.selrenor.photolocker.screen.dialogs.ProgressDialog
import com.tencent.shadow.core.runtime.ShadowActivity
import contract.DocContract

class DocIntroduceActivity : BaseActivity<PhotoPresenter>(), DocContract.DocView {

    private val progressDialog by lazy { ProgressDialog(fixContext(), false) }
    /**
     * Lazy because intent can't be read while properties initialise; a missing extra becomes an
     * empty string.
     */
    private val mediaMode by lazy { intent.getStringExtra("media_type") ?: "" }

    // Refreshes the list once the media scan has finished loading
    private val receiver = object : BroadcastReceiver() {
        // An empty cache only dismisses the dialog and leaves the list as it was.
        override fun onReceive(context: Context?, intent: Intent?) {
            progressDialog.dismiss()
            if (PhotoScanCache.knitPhotos.isNotEmpty()) {
                onLoadFinished()
            }
        }
    }

    override fun preBuild() = PhotoPresenter()
    override fun loadViewLayout() = R.layout.activity_docintroduce
    override fun makeConformClicked() {}
    override fun windowChange(flag: String?) {}

    override fun onLoadFinished() {
        progressDialog.dismiss()
        refreshList()
    }

    override fun loadWidget() {
        updateTheBack()
        // Registered before loadMedia starts a scan, so a completion broadcast can't arrive before
        // the receiver is listening.
        registerReceiver()
        val type = mediaMode
        val nowcheckedDoc = intent.getStringExtra("nowcheckedDoc")
        // The adapter calls this with true to open the video maker and false to open the photo
        // maker.
        val onPhotoItemClicked: (Boolean) -> Unit = { flag ->
            if (flag) makeTheVideoMaker(this) else plMediaMaker(this)
        }
        adapter = DocListAdapter(type, nowcheckedDoc, onPhotoItemClicked)
        val rv = findViewById<RecyclerView>(R.id.hp_head_doc_list)
        rv.layoutManager = SmartLm(fixContext())
        rv.adapter = adapter

        showTheActbar(getString(R.string.faker_docinclude))
        loadMedia()
    }

    /**
     * Non-image modes never scan and show only the leading item. For image modes, a filled cache
     * or a scan already running skips a new scan; while loading, the list draws what the cache
     * holds now and the receiver redraws it later.
     */
    private fun loadMedia() {
        val imageMatches = StoragePaths.matchesItemAt(0, mediaMode) || StoragePaths.matchesItemAt(1, mediaMode)
        if (!imageMatches) {
            refreshList()
            return
        }
        val cache = PhotoScanCache
        if (cache.knitPhotos.isNotEmpty() || cache.loading) {
            progressDialog.dismiss()
            refreshList()
        } else {
            progressDialog.show()
            presenter.loadMedia(mediaMode)
        }
    }

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction("action.language.load.Succeed")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    /**
     * Rebuilt from scratch each time, e.g. an image mode with 12 cached photos hands the adapter
     * 13 items, the leading bean first.
     */
    private fun refreshList() {
        val raw = ArrayList<IBean>().apply {
            add(PlMediaBean(isVideo = false, mediaMode = mediaMode))
        }
        if (StoragePaths.matchesItemAt(0, mediaMode) || StoragePaths.matchesItemAt(1, mediaMode)){
                raw.addAll(PhotoScanCache.knitPhotos)

        }

        adapter?.setData(raw)
        // The placeholder follows what the adapter reports after setData, and is also shown while
        // adapter is null.
        if (adapter?.getData().isNullOrEmpty()) {
            findViewById<View>(R.id.theViewNull).showView()
        } else {
            findViewById<View>(R.id.theViewNull).hideView()
        }
    }

    var adapter : DocListAdapter? = null

    companion object DocIntroduceLauncher {
        /**
         * The caller receives this screen's result under request code 106.
         */
        fun start(activity: ShadowActivity, mediaMode: String, nowcheckedDoc: String? = null) {
            val intent = Intent(activity, DocIntroduceActivity::class.java)
            intent.putExtra("media_type", mediaMode)
            intent.putExtra("nowcheckedDoc", nowcheckedDoc)
            activity.startActivityForResult(intent, 106)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with code 106 is forwarded: checkKnitSize is copied into this
        // activity's own result (null when no data came back), then the screen closes.
        if (resultCode == RESULT_OK && requestCode == 106) {
            setResult(RESULT_OK,
                Intent().apply {
            putExtra("checkKnitSize", data?.getIntExtra("checkKnitSize", 0))
        })
            finish()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        // PhotoScanCache is shared, so clearing it makes the next visit's loadMedia scan again
        // instead of reusing these photos.
        PhotoScanCache.knitPhotos.clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any non-granted entry (granted is 0) shows the rationale; only with no denials does the
        // video maker open.
        if (requestCode == 103) {
            if (grantResults.anyNonZero()) {
                PermissionHelper2.showPermissionRationale(this, permissions, requestCode)
                return
            }
            makeTheVideoMaker(this)
        }
    }
    private fun IntArray.anyNonZero(): Boolean = any { it != 0 }
}
