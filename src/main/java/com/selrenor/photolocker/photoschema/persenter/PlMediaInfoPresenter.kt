/*
 * Backs a media screen by loading a folder's records into PlMediaBean lists for the attached view,
 * routing button wiring to one of two helpers by media mode, and rotating preview views.
 * loadNoSeePics turns the files of a folder, plus those of a matching SD card folder when one is
 * set, into database lookups. It then merges and orders the results and hands them to
 * rootWidget.onMediaLoaded. rotateView writes the new angle back into the bean, where
 * PlMediaAdapter reads it for its rotate transformation.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.content.Intent
import android.view.View
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.UserSmallImgs
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import ui.contract.RootWidgetContract
import java.io.File

open class PlMediaInfoPresenter : BasePresenter<RootWidgetContract.RootWidgetView>(),
    RootWidgetContract.Presenter {

    override fun rotateView(targetView: View, position: Int, plMediaList: List<PlMediaBean>) {
        // Each call adds 90 degrees to the current rotation without wrapping, so four taps give
        // 360 and a fifth gives 450; the same value is stored in the bean.
        val newRotation = targetView.rotation + 90
        // Setting the pivot to the center makes the view turn in place rather than around its
        // top-left corner.
        targetView.pivotX = (targetView.width / 2).toFloat()
        targetView.pivotY = (targetView.height / 2).toFloat()
        targetView.rotation = newRotation

        val plMediaBean = plMediaList[position]

        plMediaBean.rotate = newRotation

    }

    override fun matchViews(
        viewBtms: View,
        mediaMode: String,
        baseWidget: WidgetBasic,
        plMedia: MutableList<PlMediaBean>,
        docFfaker: DocFakerBeanDao
    ) {

        Logger.debug(
            "PlMediaInfosActivity",
            "--matchTheBaseViews---" + (mediaMode == StoragePaths.mediaModes[5])
        )

        // Both helpers get the same arguments; only the mode at index 5 of StoragePaths.mediaModes
        // selects FakerPickHelper.
        if (mediaMode == StoragePaths.mediaModes[5]) {
            FakerPickHelper.bindClickListeners(
                context, mediaMode, baseWidget, viewBtms, plMedia, docFfaker
            )
        } else {
            WidgetBaseActions.bindClickListeners(
                context, mediaMode, baseWidget, viewBtms, plMedia, docFfaker
            )
        }

    }


    override fun loadNoSeePics(intent: Intent, isReloadData: Boolean) {
        // If the extra is absent, nothing is reported to the view.
        val itemPicPath = intent.getStringExtra("codeOfPicNosee")

        if (itemPicPath != null) {
            val fileDire = File(itemPicPath)

            if (!fileDire.exists()) {
                rootWidget?.onMediaLoaded(ArrayList(), isReloadData)
                return
            }
            // If listFiles() returns null (not a directory, or unreadable), null is passed on to
            // onMediaLoaded.
            val itemBeans = fileDire.listFiles()?.toMutableList()?.let { allDocs ->

                if (StoragePaths.otherSdPath.isNotEmpty()) {
                    // Because let is inline, this return leaves loadNoSeePics itself, so with no
                    // context the view gets no callback at all.
                    val ctx = context ?: return
                    val sdAddress = StoragePaths.resolveSdDestination(ctx, itemPicPath)
                    val sdAddressFile = File(sdAddress)

                    val ext = sdAddressFile.listFiles()

                    ext?.let { allDocs.addAll(it) }
                }


                // Each file is matched to database rows by absolute path; files with no row
                // produce empty lists, which the filter below drops.
                val filesInfos: List<List<DocFakerBean>> = allDocs.map {
                    ImgGenerateHandler.fakedFiles.queryBuilder()
                        .where(DocFakerBeanDao.Properties.CurrentPath.eq(it.absolutePath)).list()
                }

                val filesOfFosladir
                        : List<DocFakerBean>? = filesInfos.filter { it.isNotEmpty() }.flatten()

                // distinctBy keeps the first row for each currentPath, so a path that turns up
                // twice yields one entry.
                filesOfFosladir?.distinctBy { it.currentPath }
                    ?.let {
                        it
                            .sortedWith(UpdateTimeComparator()).map {
                                val plMediaBean = PlMediaBean()

                                plMediaBean.mimeType = it.mimeType
                                plMediaBean.width = it.width.toInt()
                                plMediaBean.height = it.height.toInt()
                                plMediaBean.duration = it.duration

                                plMediaBean.cropPath = it.cropPath
                                plMediaBean.size = it.size

                                plMediaBean.path = it.currentPath
                                plMediaBean.time = it.updateTime

                                // The display name is rebuilt from its parts; for example, "img"
                                // and ".jpg" give "img.jpg".
                                plMediaBean.fileName = "${it.fileName}${it.suffix}"

                                plMediaBean.rotate = it.rotate.toFloat()
                                plMediaBean.iconRes = UserSmallImgs.getSmallImgType(it.iconRes)

                                Logger.debug("BaseOperationImageHidePresenter", plMediaBean)
                                Logger.debug("BaseOperationImageHidePresenter", it)
                                plMediaBean

                            }.toList()
                    }
            }

            rootWidget?.onMediaLoaded(itemBeans, isReloadData)
        }
    }

    // Orders the newest update time first.
    class UpdateTimeComparator : Comparator<DocFakerBean> {
        /**
         * The arguments are passed to compareValues in reverse, so larger updateTime values sort
         * first; for example, 200 comes before 100.
         */
        override fun compare(f1: DocFakerBean, f2: DocFakerBean) =
            compareValues(f2.updateTime, f1.updateTime)

    }
}
