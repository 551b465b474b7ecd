/*
 * Binds one cell of a three-column media grid from a PlMediaBean. It sizes a square thumbnail,
 * loads it through Glide with rotation and rounded corners while a progress bar spins, shows a
 * duration badge for non-photos, and shows a bottom spacer on the final row. immediallComposed
 * runs loadMediaView first and then the two open hooks, so subclasses build on the base layout.
 * Selection is kept in the caller's mediaList; toggleSelect adds or removes the bean, updates the
 * check icon and reports the change through itemListener.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.mhonor.ntwmrxb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.RotateTransformation
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.holdInvisible
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.photoschema.basicui.BaseAdt
import com.selrenor.photolocker.photoschema.basicui.IBean
import com.selrenor.photolocker.photoschema.paints.TheMediaPaint
import com.selrenor.photolocker.talentlockers.knitutils.ScreenUtils
open class PlMediaAdapter(
    view: TheMediaPaint,
    private val mediaList: MutableList<PlMediaBean>,
    private val itemListener: (
        isToHide: Boolean,
        plMediaInfoAdapter: PlMediaBean,
        select: Boolean
    ) -> Unit,
    private val beanData: List<IBean>
) : BaseAdt<TheMediaPaint, PlMediaBean>(view) {

    companion object {

        val TAG = PlMediaAdapter::class.java.simpleName
    }

    /**
     * The hooks run after the base binding, so anything they change overrides what loadMediaView
     * set.
     */
    override fun immediallComposed(plMediaInfo: PlMediaBean) {
        this.loadMediaView(plMediaInfo)
        this.onBindFrame(plMediaInfo)
        this.onBindMedia(plMediaInfo)
    }

    open fun onBindMedia(plMediaInfo: PlMediaBean) {}

    open fun onBindFrame(plMediaInfo: PlMediaBean) {}

    fun loadMediaView(
        plMediaInfo: PlMediaBean,
    ) {
        // Three columns: screen width minus outer margins and gaps, split evenly.
        val screenWidth = (ScreenUtils.getScreenWidth() -
                DensityUtil.dpToPx(targetWidget.context, 8f) * 2 -
                DensityUtil.dpToPx(targetWidget.context, 8f) * 3) / 3

        // Height and width get the same value, making the cell square; for example, a 1080 px wide
        // screen at density 3 gives (1080 - 48 - 72) / 3 = 320 px.
        targetWidget.findViewById<ImageView>(R.id.ivCover).apply {

            layoutParams.height = screenWidth
        }

        targetWidget.findViewById<ImageView>(R.id.ivCover).apply {

            layoutParams.width = screenWidth
        }

        val isHide = plMediaInfo.isTheFilePhoto()

        // The spinner is shown before each load and hidden by the listener below on both success
        // and failure.
        targetWidget.findViewById<ProgressBar>(R.id.fakerOfPg).apply {
            this.showView()
        }

        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {

                (targetWidget).findViewById<ProgressBar>(R.id.fakerOfPg).apply {
                    this.hideView()
                }
                // Returning false lets Glide still put the drawable into the target; the listener
                // only hides the spinner.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {

                (targetWidget).findViewById<ProgressBar>(R.id.fakerOfPg).apply {
                    this.hideView()
                }
                return false
            }

        }

        // Photos are cached on disk in every form, while other media use Glide's default disk
        // cache strategy. Both branches apply the bean's rotate angle before the corners are
        // rounded.
        if (plMediaInfo.isTheFilePhoto()) {

            Glide.with(targetWidget.context)
                .load(plMediaInfo.path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(
                    CenterCrop(),
                    RotateTransformation(targetWidget.context, plMediaInfo.rotate),
                    RoundedCorners(DensityUtil.dpToPx(8f))
                )
                .listener(listener)
                .into(targetWidget.findViewById(R.id.ivCover))

        } else {

            Glide.with(targetWidget.context)
                .load(plMediaInfo.path)
                .centerCrop()
                .transform(
                    CenterCrop(),
                    RotateTransformation(targetWidget.context, plMediaInfo.rotate),
                    RoundedCorners(DensityUtil.dpToPx(8f))
                )
                .listener(listener)
                .into(targetWidget.findViewById(R.id.ivCover))
        }


        // Photos hide the duration badge. Everything else shows it, with the duration converted
        // from milliseconds to seconds; for example, 125000 becomes 125 and is shown as 02:05.
        if (isHide) {
            targetWidget.findViewById<ConstraintLayout>(R.id.viewFatherFakcer).apply {
                this.hideView()
            }
        } else {

            targetWidget.findViewById<ConstraintLayout>(R.id.viewFatherFakcer).apply {
                this.showView()

            }

            targetWidget.findViewById<TextView>(R.id.tvDuration).apply {
                text = DateUtils.formatElapsedTime(plMediaInfo.duration / 1000)
            }
        }

        Logger.debug(
            TAG,

            "testing   " + plMediaInfo + "----" + isHide +
                    "-----" + DateUtils.formatElapsedTime(plMediaInfo.duration / 1000)
        )

        // Compares against beanData rather than mediaList, so the spacer follows the last position
        // of the full list, not the selection.
        if (loadAdtLocation() == beanData.size - 1) {

            targetWidget.findViewById<View>(R.id.mediaListBottom).visibility = View.VISIBLE
        } else {

            targetWidget.findViewById<View>(R.id.mediaListBottom).visibility = View.GONE
        }
    }

    /**
     * Flips the membership of plMediaInfo in mediaList and calls itemListener with isDelMode and
     * the new state: true when added, false when removed.
     */
    fun toggleSelect(
        plMediaInfo: PlMediaBean,
        isDelMode: Boolean,
        needAni: Boolean = true
    ) {
        if (mediaList.contains(plMediaInfo)) {

            mediaList.remove(plMediaInfo)

            // When deselecting, needAni true keeps the check view visible with the unchecked icon,
            // and false hides it while keeping its space in the layout.
            if (needAni) {

                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).apply {
                    this.showView()
                }
                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick)
                    .setImageResource(R.mipmap.global_checkno)

            } else {

                targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).apply {
                    this.holdInvisible()
                }
            }

            itemListener.invoke(isDelMode, plMediaInfo, false)

        } else {
            if (!needAni) if (!isDelMode) Log.d(
                TAG,
                "select picture " + ImgGenerateHandler.holeVideoSize + mediaList.size
            ).also { ImgGenerateHandler.holeVideoSize }.also { mediaList.size }

            // Adding always shows the checked icon, whatever the value of needAni.
            mediaList.add(plMediaInfo)
            targetWidget.findViewById<ImageView>(R.id.ivCheckerPick)
                .setImageResource(R.mipmap.global_check)

            targetWidget.findViewById<ImageView>(R.id.ivCheckerPick).apply {
                this.showView()
            }

            itemListener.invoke(isDelMode, plMediaInfo, true)
        }
    }
}
