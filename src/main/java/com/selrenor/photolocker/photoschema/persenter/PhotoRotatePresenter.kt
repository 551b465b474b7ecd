/*
 * Drives a full-screen photo viewer. It forwards the bottom-bar setup to WidgetBaseActions and
 * rotates the current photo in 90-degree steps. Each rotation keeps the new angle in the
 * PlMediaBean, on the BigPhoto view, and in the stored DocFakerBean for that path.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.view.View
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.controlview.others.BigPhoto
import com.selrenor.photolocker.gen.DocFakerBeanDao
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import contract.PhotoRotateContract

class PhotoRotatePresenter : BasePresenter<PhotoRotateContract.RotateView?>(), PhotoRotateContract.Presenter {
    fun showBottomBar(layoutBottom: View, mediaMode: String, selectPlMediaInoList: MutableList<PlMediaBean>, docFakerBeanDao: DocFakerBeanDao, widget: WidgetBasic) {

        WidgetBaseActions.bindClickListeners(
            context,
            mediaMode,
            widget,
            layoutBottom,
            selectPlMediaInoList,
            docFakerBeanDao,
        )
    }
    fun rotatePhoto(
        targetView: View,
        currentItem: Int,
        plMediaList: MutableList<PlMediaBean>
    ){
        // Adds 90 and wraps at 360, so the angles go 0, 90, 180, 270, 0; currentItem must be a
        // valid index.
        plMediaList[currentItem].rotate= ((((plMediaList[currentItem].rotate)+90f))%360)
        // Only a BigPhoto view is turned on screen; the stored angle changes either way.
        if(targetView is BigPhoto)
        targetView.rotateBy(90f)
        Logger.debug(
            "PlMediaInfosActivity",
            "itemList[currentItem].rotate"+plMediaList[currentItem].rotate
        )
        // Only the first record matching the path gets the new angle; with no match the rotation
        // stays in memory.
        ImgGenerateHandler.fakedFiles.queryBuilder()
            .where(DocFakerBeanDao.Properties.CurrentPath.eq(plMediaList[currentItem].path)).build().list()
            .firstOrNull()?.let {
                it.rotate=plMediaList[currentItem].rotate
                ImgGenerateHandler.fakedFiles.update(it)
                Logger.debug("PlMediaInfosActivity", "it  "+it.rotate)
            }

    }
}
