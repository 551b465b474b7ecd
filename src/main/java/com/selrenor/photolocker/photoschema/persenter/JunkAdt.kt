/*
 * Binds one PlMediaBean row: an icon, name, time, size and check mark. The adapter's isAllSelected
 * flag works as a mode switch. In selection mode a click toggles the item in the shared plBeans
 * list and reports it through itemListener. Otherwise a click opens the file and a long press
 * turns selection mode on. Opening checks free space in the no-media directory, looks up and
 * copies the stored file on a worker thread, then builds the view intent and launches it on the
 * main thread.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import cn.mhonor.ntwmrxb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.selrenor.photolocker.apputil.GlideRoundTransform
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.FileUtil
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.lockerfold.UserSmallImgs
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.paints.DocBeanPaint
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.screen.dialogs.FakerOutcomeDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class JunkAdt(view: DocBeanPaint, mediaMode: String, imgGenerateAdapter: MediaAdapter, plBeans: MutableList<PlMediaBean>, itemListener: (longPress: Boolean, plMediaInfo: PlMediaBean, selected: Boolean) -> Unit) : BaseAdt<DocBeanPaint, PlMediaBean>(
    view) {
    /**
     * Selected items, shared by reference with the caller; toggleSelect adds to it and removes
     * from it.
     */
    private val plBeans:MutableList<PlMediaBean>
    /**
     * Used only to read and set the adapter-wide selection-mode flag.
     */
    private val imgGenerateAdapter: MediaAdapter
    val mediaMode: String
    private val itemListener: (longPress: Boolean, plMediaInfo: PlMediaBean, selected: Boolean) ->Unit
    override fun immediallComposed(plMediaInfo: PlMediaBean) {
        // A result of -1 makes Glide load the file path itself as the thumbnail, and any other
        // value is treated as a drawable resource id.
        when(val mediaResId: Int = UserSmallImgs.getSmallImgLoad(plMediaInfo.mimeType)){
            -1->{
                Glide.with(targetWidget.context).load(plMediaInfo.path)
                    .transform( CenterCrop(), GlideRoundTransform(targetWidget.context, 4))
                    .into(targetWidget.findViewById<ImageView>(R.id.ivFileIcon))
            } else -> {
            Glide.with(targetWidget.context).load(mediaResId)
                .transform( CenterCrop(), GlideRoundTransform(targetWidget.context, 4))
                .into(targetWidget.findViewById<ImageView>(R.id.ivFileIcon))
        }
        }
        targetWidget.findViewById<TextView>(R.id.tvFileName).text = plMediaInfo.fileName
        Logger.debug(TAG, plMediaInfo.fileName)
        val now = System.currentTimeMillis()
        targetWidget.findViewById<TextView>(R.id.tvFileTime).text = formatTime(plMediaInfo.time)
        // File.length returns 0 for a missing file, so such a row shows "0 B".
        targetWidget.findViewById<TextView>(R.id.tvFileSize).text = formatSize(File(plMediaInfo.path).length())
        // The check image is chosen first; bindListeners then shows or hides the check view to
        // match the current mode.
        updateCheckState(plMediaInfo)
        bindListeners(plMediaInfo)
    }

    private fun bindListeners(plMediaInfo: PlMediaBean) {
        // Listeners are replaced on every bind because row views are reused across modes.
        if (imgGenerateAdapter.isAllSelected()) {
            targetWidget.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    onSelectClick(plMediaInfo, v)
                }
            })
            // Clearing the long-press listener stops a reused view from re-entering selection mode
            // while it is already on.
            targetWidget.setOnLongClickListener(null)
            targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).showView()
        } else {
            targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).hideView()
            targetWidget.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    onOpenClick(plMediaInfo, v)
                }
            })
            targetWidget.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View): Boolean {
                    return onItemLongClick(plMediaInfo, v)
                }
            })
        }
    }

    private fun onSelectClick(plMediaInfo: PlMediaBean, view: View) {
        // A plain click in selection mode counts as a non-long-press toggle.
        toggleSelect(plMediaInfo, false, true)
    }

    private fun onOpenClick(plMediaInfo: PlMediaBean, view: View) {
        when {
            // For the media mode that matchesItemAt(5, ...) picks out, a normal click does
            // nothing.
            StoragePaths.matchesItemAt(5, mediaMode) -> {
                return
            }
            else -> {
                openFile(plMediaInfo)
            }
        }
    }

    private fun onItemLongClick(plMediaInfo: PlMediaBean, view: View): Boolean {
        // The adapter flag is set before the toggle, so itemListener already sees selection mode
        // when it runs.
        imgGenerateAdapter.setAllSelected(true)
        toggleSelect(plMediaInfo, true, true)
        // Returning true consumes the press, so no click event follows the long press.
        return true
    }

    private fun updateCheckState(plMediaInfo: PlMediaBean) {
        // In selection mode only the image is set here; making the view visible is left to
        // bindListeners.
        if (imgGenerateAdapter.isAllSelected()) {
            // contains uses PlMediaBean equality, not identity.
            if (plBeans.contains(plMediaInfo)) {
                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).setImageResource(R.mipmap.global_check)
            } else targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).setImageResource(R.mipmap.global_checkno)
        } else {
            targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).hideView()
        }
    }

    private fun openFile(plMediaInfo: PlMediaBean) {
        val openIntent = Intent()
        openIntent.action = Intent.ACTION_VIEW
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openIntent.addFlags(8192)
        val resolvedMediaMode = UserSmallImgs.checkMediaModes(plMediaInfo.mimeType)
        val fakerDir = File(StoragePaths.getNoMediaDir())
        // The directory is created first so the free-space query has an existing path to measure.
        if (!fakerDir.exists()) {
            fakerDir.mkdirs()
        }
        val available = SdTool.getAvailableSizeByPath(StoragePaths.getNoMediaDir())
        val filePath = plMediaInfo.path
        val fileSize = File(filePath).length()
        // Example: fileSize 5,000,000 and available 3,000,000 give a deficit of 2,000,000, and the
        // formatted form of that value is shown in the dialog.
        val deficit = fileSize - available
        StoragePaths.formatFileSize(deficit)
        // not enough free space to restore the file for viewing
        if (fileSize > available) {
            FakerOutcomeDialog(targetWidget.context,
                    StoragePaths.formatFileSize(deficit) ?: "", true
            ) {

            }.show()
            return
        } else {
            // The database query and file copy run off the main thread.
            ThreadUtils.execute ({
                openFakedFile(plMediaInfo, openIntent, resolvedMediaMode)
            })
        }
    }

    private fun openFakedFile(
            plMediaInfo: PlMediaBean,
            openIntent: Intent,
            resolvedMediaMode: Int
    ) {
        // The stored record is matched by its current path, and only the first match is used; with
        // no match nothing happens.
        val outcomeFiles = ImgGenerateHandler.fakedFiles.queryBuilder()
                .where(DocFakerBeanDao.Properties.CurrentPath.eq(plMediaInfo.path)).list()
        val outcome = outcomeFiles.firstOrNull()
        if (outcome != null) {
            val sourcePath = outcome.currentPath
            // The copy lands in the no-media directory under the record's fileName and suffix; a
            // null result ends the attempt silently.
            val outcomeFile = FileUtil.copyToDir(
                    sourcePath,
                    StoragePaths.getNoMediaDir(),
                    outcome.fileName,
                    outcome.suffix
            )
            if (outcomeFile != null) {
                var fileUri: Uri? = getFileUri(targetWidget.context, openIntent, outcomeFile)

                // For each mode group whose resource ids contain resolvedMediaMode, the intent
                // type is set to text or audio. A later matching group overrides an earlier one,
                // and if none match, the intent keeps no data or type.
                for ((openMode, resourceIds) in StoragePaths.getModeKeys().entries) {
                    if (resourceIds.contains(resolvedMediaMode)) {
                        if (StoragePaths.matchesItemAt(2, openMode)) {
                            openIntent.addFlags(524288)
                            openIntent.setDataAndType(
                                    fileUri,
                                    "text/*"
                            )
                        } else if (StoragePaths.matchesItemAt(3, openMode)) {
                            openIntent.setDataAndType(
                                    fileUri,
                                    "audio/*"
                            )
                        }
                    }
                }
                // Resolving and starting the activity, and any toast, happen on the main thread.
                ThreadUtils.runOnMainThread { launchIntent(openIntent) }
            }
        }
    }


    /**
     * Uses 1024-based units. Example: 1,572,864 bytes gives "1.5 MB" and 153,600 bytes gives "150
     * KB", since values above 100 drop the decimal. Exactly 1024 bytes gives "1024 B" because the
     * KB test is a strict greater-than.
     */
    private fun formatSize(bytes: Long): String? {
        val kb = 1024.toLong()
        val mb = kb * 1024
        val gb = mb * 1024
        return when {
            bytes >= gb -> {
                // String.format uses the default locale, so the decimal separator can vary.
                String.format("%.1f GB", bytes.toFloat() / gb)
            }
            bytes >= mb -> {
                val f = bytes.toFloat() / mb
                if (f > 100) String.format("%.0f MB", f) else String.format("%.1f MB", f)
            }
            bytes > kb -> {
                val f = bytes.toFloat() / kb
                if (f > 100) String.format("%.0f KB", f) else String.format("%.1f KB", f)
            }
            else -> String.format("%d B", bytes)
        }
    }

    /**
     * time is epoch milliseconds, formatted in the device's default time zone, with a new
     * formatter made for each call.
     */
    fun formatTime(time: Long): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(java.util.Date(time))
    }

    private fun launchIntent(openIntent: Intent) {
        val context = targetWidget.context
        val resolvers: List<ResolveInfo> = queryResolvers(context, openIntent)
        // With no activity able to take the intent, a toast is shown instead of calling
        // startActivity, which would throw.
        if (resolvers.isEmpty()) {
            ToastUtil.showToast(
                    targetWidget.context.getString(
                            R.string.faker_kik_the_right
                    )
            )
        } else targetWidget.context.startActivity(openIntent)
    }

    /**
     * Lists only activities that accept the default category, logs each package name and returns
     * the list unchanged.
     */
    fun queryResolvers(context: Context, intent: Intent): List<ResolveInfo> {
        val pm = context.packageManager
        val resolveInfos = pm.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resolveInfos) {
            Logger.debug("resolve info:" + resolveInfo.activityInfo.packageName)
        }
        return resolveInfos
    }

    /**
     * From Android N a content URI comes from FileProvider, using the authority packageName plus
     * ".provider", which has to match the manifest provider; older versions use a file URI. When
     * context is null on N or later, the result is null.
     */
    private fun  getFileUri(context: Context?, openIntent: Intent, outcomeFile: File): Uri? {
        var fileUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context != null) {
                // FileProvider throws IllegalArgumentException if the file is outside its
                // configured paths.
                fileUri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        outcomeFile
                )
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                return null
            }
        } else fileUri = Uri.fromFile(outcomeFile)
        return fileUri
    }

    /**
     * If the item is already selected it is removed and reported with false; otherwise it is added
     * and reported with true. The check image is updated in the same step.
     */
    private fun toggleSelect(
        plMediaInfo: PlMediaBean,
        longPress: Boolean,
        userAction: Boolean = true
    ) {
        when {
            plBeans.contains(plMediaInfo) -> {
                plBeans.remove(plMediaInfo)
                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).setImageResource(R.mipmap.global_checkno)
                itemListener.invoke(longPress, plMediaInfo, false)
            }
            else -> {
                if (!userAction && !longPress) {
                    val currentPreviewSize = ImgGenerateHandler.holeVideoSize
                    val totalSize = plBeans.size
                }
                plBeans.add(plMediaInfo)
                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).setImageResource(R.mipmap.global_check)
                itemListener.invoke(longPress, plMediaInfo, true)
            }
        }
    }

    companion object {
        const val TAG = "JunkAdt"
    }

    init {
        // Keeps the caller's list instance, so selections made here are visible to the caller.
        this.plBeans = plBeans
        this.mediaMode = mediaMode
        this.itemListener = itemListener
        this.imgGenerateAdapter = imgGenerateAdapter
    }
}
