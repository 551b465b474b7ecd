/*
 * Drives the media-list screen's UI reactions: switching between a browse state and a selection
 * state, sorting, result dialogs, and starting imports of a captured photo or video.
 * showTitleAndCount and applyFakedFiles mirror each other. The first collapses the bottom layout,
 * fades the add button in and writes the title and count. The second expands the layout, fades the
 * button out and hands the adapter's selection to matchViews. onSelectItemClicked and
 * updateMenuIcon both read the adapter's isAllSelected and isSelectMode flags, so the icon chosen
 * by one must agree with the state the other leaves behind.
 */
package com.selrenor.photolocker.photoschema.persenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import activity.ProgressDialogHolder
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.DensityUtil
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.ToastUtil
import com.selrenor.photolocker.apputil.highlightTransferResult
import com.selrenor.photolocker.apputil.hideView
import com.selrenor.photolocker.apputil.matchesItemAt
import com.selrenor.photolocker.apputil.showView
import com.selrenor.photolocker.apputil.cons.StoragePaths
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.apputil.photohandler.beginWithDest
import com.selrenor.photolocker.photoschema.basicui.BaseActivity
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter
import com.selrenor.photolocker.screen.dialogs.DocChooseDialog
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup
import com.selrenor.photolocker.screen.dialogs.TipDialog
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File

/**
 * Presenter bound to one media mode. basicWidget is also cast to BaseActivity to host the chooser
 * dialogs, bottomLayout anchors the sort popup, and majorAct is handed to the photo-info check.
 */
class MediaPresenter(
        private val basicWidget: WidgetBasic? = null,
        var mediaMode: String,
        val bottomLayout: View? = null,
        var majorAct: ShadowActivity
) : PlMediaInfoPresenter() {


    /**
     * Restores the browse state. i is the count shown in the subtitle. When wait is true the add
     * button's alpha is left alone.
     */
    fun showTitleAndCount(
            viewBase: View,
            intent: Intent,
            toolbar: View,
            h_mainBottomLayout: Int,
            i: Int,
            addImage: ImageView,
            wait: Boolean,
    ) {

        // False shrinks the bottom layout from h_mainBottomLayout to 0 while fading it out.
        animateBottomLayout(viewBase, false, h_mainBottomLayout)

        if (!wait) {
            // showView runs only at animation end, after alpha has reached 1.
            addImage.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        addImage.showView()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}

                })
                .start()
        }


        // Mode 5 of StoragePaths gets the fixed junk_pack string. Any other mode uses the title
        // extra from the intent, or an empty string when it is missing.
        toolbar.findViewById<TextView>(R.id.tvTheTitle).text =
            if (!StoragePaths.matchesItemAt(5, mediaMode)) {
                intent.getStringExtra("codeOfPicTitleNosee") ?: ""
            } else {
                getContext()?.resources?.getString(R.string.junk_pack)
            }


        // The count fills the hole_declen format, e.g. i = 3 puts 3 into its placeholder. A count
        // of 0 or less hides the subtitle instead. The !! throws if no context is available.
        if (i > 0) {
            toolbar.findViewById<TextView>(R.id.tvTheSecName).text =
                getContext()!!.resources.getString(R.string.hole_declen).format(i)

            toolbar.findViewById<TextView>(R.id.tvTheSecName).showView()
        } else {
            toolbar.findViewById<TextView>(R.id.tvTheSecName).hideView()
        }

    }

    /**
     * Enters the selection state. The bottom layout grows from 0 to h_mainBottomLayout while
     * fading in, and the add button fades out.
     */
    fun applyFakedFiles(
            baseView: View,
            imagesAdapter: MediaAdapter?,
            WidgetBasic: WidgetBasic,
            h_mainBottomLayout: Int,
            addImage: ImageView,
            wait: Boolean
    ) {

        animateBottomLayout(baseView, true, h_mainBottomLayout)

        if (!wait) {
            addImage.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // Hidden only after the fade completes, so the button does not vanish
                        // before reaching alpha 0.
                        addImage.hideView()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}

                })
                .start()
        }

        // A null adapter passes an empty selection rather than skipping the call.
        matchViews(
                baseView,
                mediaMode,
                WidgetBasic,
                imagesAdapter?.selectedMedia ?: mutableListOf(),
                ImgGenerateHandler.fakedFiles
        )
    }

    /**
     * The item acts as a two-state toggle only once isAllSelected is true. Before that it opens
     * the sort popup, or for mode 5 switches the adapter into the all-selected state.
     */
    fun onSelectItemClicked(
            item: MenuItem,
            imagesAdapter: MediaAdapter?,
            orderBean: SortOrderPopup.DocOrderBean?,
            clickListener: () -> Unit
    ) {
        // Clearing first means selectedMedia ends either empty (leaving select mode, unchecked
        // icon) or holding every PlMediaBean in data (entering select mode, checked icon), never a
        // mix.
        if (imagesAdapter?.isAllSelected == true) {
            imagesAdapter.selectedMedia.clear()

            if (imagesAdapter.isSelectMode) {
                imagesAdapter.notifyDataSetChanged()
                imagesAdapter.isSelectMode = false
                item.setIcon(R.mipmap.global_checkno)
            } else {
                imagesAdapter.selectedMedia.addAll(
                    imagesAdapter.data.mapNotNull { it as? PlMediaBean })
                imagesAdapter.notifyDataSetChanged()
                imagesAdapter.isSelectMode = true
                item.setIcon(R.mipmap.global_check)
            }
            // clickListener runs only in the toggle branch, not after the popup or the mode-5
            // switch.
            clickListener.invoke()
        } else if (imagesAdapter != null) {
            if (!StoragePaths.matchesItemAt(5, mediaMode)) {
                showPickerDialog(mediaMode, orderBean)
            } else {
                // The flag is set before the root widget refreshes, so the refresh sees the new
                // state.
                imagesAdapter.isAllSelected = true
                getRootWidget()?.refreshMediaSelection()
            }
        }

    }

    /**
     * Leaves the selection state by clearing the selection and the all-selected flag and
     * redrawing. It then shows the title with the number of PlMediaBean entries in data, or 0 for
     * a null adapter.
     */
    fun resetAndShowToolbar(
            imagesAdapter: MediaAdapter?,
            viewBase: View,
            intent: Intent,
            toolbar: View,
            h_mainBottomLayout: Int,
            addImage: ImageView,
            wait: Boolean
    ) {
        imagesAdapter?.selectedMedia?.clear()
        imagesAdapter?.isAllSelected = false
        imagesAdapter?.notifyDataSetChanged()
        showTitleAndCount(
            viewBase,
            intent,
            toolbar,
            h_mainBottomLayout,
            imagesAdapter?.data?.mapNotNull { it as? PlMediaBean }?.size ?: 0,
            addImage,
            wait
        )
    }

    /**
     * Shows a success tip after a transfer. It returns without showing anything when there is no
     * context or the intent is null, because the intent feeds highlightTransferResult.
     */
    fun showEndedDialog(intent: Intent?, cameraName: String) {

        val context = getContext() ?: return

        // Declared before building so the positive-button lambda can capture it and dismiss the
        // built dialog.
        var doorConstraintsDailog: TipDialog? = null
        // A 55dp square logo with 24dp above and 19dp below, each converted to pixels for the
        // current density.
        val dp55 = DensityUtil.dpToPx(context, 55f)

        val logoLp = LinearLayout.LayoutParams(dp55, dp55).apply {
            topMargin = DensityUtil.dpToPx(context, 24f)
            bottomMargin = DensityUtil.dpToPx(context, 19f)
        }
        doorConstraintsDailog = TipDialog.DialogBuilder(context)
            .setDetailSpan(highlightTransferResult(intent ?: return, context, cameraName))
            .setLogo(ContextCompat.getDrawable(context, R.mipmap.faker_done))
            .setLogoLayoutParams(logoLp)
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(getContext()?.getString(R.string.faker_ended) ?: "") { di, i ->
                dismissDialog(doorConstraintsDailog, di, i)
            }.build()

        showDialogIfActive(doorConstraintsDailog)
    }

    /**
     * The popup callback stores the chosen order per mediaMode in SortOrderPopup.store. It then
     * applies the order to the root widget through both setSortOrder and setMediaSortOrder.
     */
    fun showPickerDialog(
            mediaMode: String,
            orderBean: SortOrderPopup.DocOrderBean?
    ) {

        val popup =
            SortOrderPopup(getContext() ?: return, orderBean, mediaMode) { savedBean: SortOrderPopup.DocOrderBean ->
                SortOrderPopup.store.save(mediaMode, savedBean)

                getRootWidget()?.setSortOrder(savedBean)

                getRootWidget()?.setMediaSortOrder(savedBean)
            }


        // No popup is toggled when the presenter was built without a bottomLayout anchor.
        bottomLayout?.let { popup.toggle(it) }
    }

    /**
     * Only dismisses the captured dialog; di and i are taken to match the button callback's shape.
     */
    private fun dismissDialog(hideFileSucceedDialog: TipDialog?, di: DialogInterface, i: Int) {
        hideFileSucceedDialog?.dismiss()
    }

    /**
     * Offers destinations for the photo at ImgGenerateHandler.thePathOfPhoto. It stops if the
     * space check refuses the file, or else builds a DocChooseDialog holding that one photo's
     * info. Choosing a destination string starts beginWithDest for this mode.
     */
    fun showPhotoDialog() {
        Logger.debug("makeThePlMediaNoSee——before", "---${ImgGenerateHandler.thePathOfPhoto}")
        // Read once into a local so the space check and the dialog use the same path even if the
        // shared field changes.
        val thePathOfPhoto = ImgGenerateHandler.thePathOfPhoto
        if (
                checkEnoughSpace(
                        thePathOfPhoto,
                        mediaMode
                )
        ) return

        Logger.debug(
                "makeThePlMediaNoSee",
                "$thePathOfPhoto---${ImgGenerateHandler.thePathOfPhoto}"
        )

        // Returns without a dialog when basicWidget is not a BaseActivity.
        val chooseDialog =
                DocChooseDialog(
                    basicWidget as? BaseActivity<*> ?: return,
                    true,
                    mediaMode,
                        selectedMedia = mutableListOf(ImgGenerateHandler.getInfosOfPhoto (
                                thePathOfPhoto
                        ))
                ) { it: String ->

                        beginWithDest(getBaseActivity() ?: return@DocChooseDialog, mediaMode, it)

                }

        ProgressDialogHolder.showDialogIfActive(getBaseActivity() ?: return, chooseDialog)
    }

    /**
     * Same flow as showPhotoDialog, for the video at thePathOfVideo.
     */
    fun showVideoDialog() {

        val thePathOfVideo = ImgGenerateHandler.thePathOfVideo
        if (
                checkEnoughSpace(
                        thePathOfVideo,
                        mediaMode
                )
        ) return

        val chooseDialog =
                DocChooseDialog(
                    basicWidget as? BaseActivity<*> ?: return,
                    true,
                    mediaMode,
                        selectedMedia = mutableListOf(ImgGenerateHandler.getInfosOfVideo (
                                thePathOfVideo
                        ))
            ,
                ) { it: String ->

                        beginWithDest(getBaseActivity() ?: return@DocChooseDialog, mediaMode, it)

                }

        ProgressDialogHolder.showDialogIfActive(getBaseActivity() ?: return, chooseDialog)
    }

    /**
     * Returns true, meaning stop, when the file is larger than 0.88 times the free space SdTool
     * reports for the parent of the mode's directory. E.g. with 1000 free, a 900 file is refused
     * and an 800 file passes; a missing file has length 0 and passes. On refusal it cancels any
     * progress dialog and shows a toast.
     */
    private fun checkEnoughSpace(path: String, mediaMode: String): Boolean {
        val getSpace = SdTool.getAvailableSizeByPath(
                File(StoragePaths.getDirForMode(mediaMode)).parent
        )
        if (File(
                        path
                ).length() > getSpace * 0.88f
        ) {
            ProgressDialogHolder.cancelProgressSafely()
            ToastUtil.showToast(getContext()?.getString(R.string.can_use_wrok_phone))
            return true
        }
        return false
    }

    /**
     * Starts the photo-info check on majorAct with an empty completion callback.
     */
    fun verifyPhotoInfos() {
        ImgGenerateHandler.checkTheInfosAbsolute(majorAct) {
        }
    }

    /**
     * Null whenever basicWidget is not a BaseActivity, which is how the chooser dialogs bail out.
     */
    fun getBaseActivity(): Context? {
        return basicWidget as? BaseActivity<*>
    }

    /**
     * Height and alpha run together in one 500 ms AnimatorSet. True grows 0 to height and fades
     * in; false does the reverse. A height of 0 returns early with no animation.
     */
    private fun animateBottomLayout(viewBase: View, startFromBottom: Boolean, height: Int) {
        if (height == 0) return
        val bottomLayoutParams = viewBase.getLayoutParams()
        val heightAnimator: ValueAnimator
        val alphaAnimator: ObjectAnimator
        if (!startFromBottom) {
            heightAnimator = ValueAnimator.ofInt(height, 0)
            alphaAnimator = ObjectAnimator.ofFloat(viewBase, "alpha", 1f, 0f)
        } else {
            heightAnimator = ValueAnimator.ofInt(0, height)
            alphaAnimator = ObjectAnimator.ofFloat(viewBase, "alpha", 0f, 1f)
        }
        // One layout params object is fetched up front and mutated on every frame.
        heightAnimator.addUpdateListener { animation: ValueAnimator ->
            applyAnimatedHeight(
                bottomLayoutParams,
                viewBase,
                animation
            )
        }

        // 创建 AnimatorSet
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(500) // 设置动画持续时间为500毫秒

        // 设置高度和透明度动画同时进行
        animatorSet.playTogether(heightAnimator, alphaAnimator)

        // 启动动画
        animatorSet.start()
    }

    private fun applyAnimatedHeight(
        bottomLayoutParams: ViewGroup.LayoutParams,
        layoutBottom: View,
        valueAnimator: ValueAnimator
    ) {
        // The cast holds because the animator was built with ofInt. Reassigning the params makes
        // the view lay out at the new height.
        bottomLayoutParams.height = valueAnimator.getAnimatedValue() as Int
        layoutBottom.setLayoutParams(bottomLayoutParams)

    }

    /**
     * Shows only when the context is a ShadowActivity that is not finishing and the dialog is
     * non-null; otherwise the call does nothing.
     */
    fun showDialogIfActive(dialog: Dialog?) {
        val activity = getContext() as? ShadowActivity
        if (activity != null && !activity.isFinishing && dialog != null) {
            dialog.show()
        }
    }

    /**
     * Uses the same flags onSelectItemClicked sets: checked when all-selected and in select mode,
     * unchecked when all-selected but not in select mode. Otherwise the item is hidden for an
     * empty list, shows the move icon for mode 5, or the order icon elsewhere. A null adapter
     * never matches size 0, so it skips the hide.
     */
    fun updateMenuIcon(menu: Menu?, imagesAdapter: MediaAdapter?, mediaMode: String) {

        // 确保初始时菜单项可见
        menu?.findItem(R.id.kikTheWitch)?.isVisible = true

        // 顶部标题带的选择按钮状态刷新
        if (imagesAdapter?.isAllSelected == true && imagesAdapter.isSelectMode) {
            menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_check)
        } else if (imagesAdapter?.isAllSelected == true && !imagesAdapter.isSelectMode) {
            menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.global_checkno)
        } else {
            if (imagesAdapter?.data?.mapNotNull { it as? PlMediaBean }?.size == 0) {
                menu?.findItem(R.id.kikTheWitch)?.isVisible = false

            } else if (StoragePaths.matchesItemAt(5, mediaMode)) {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.top_move_hole)
            } else {
                menu?.findItem(R.id.kikTheWitch)?.setIcon(R.mipmap.base_wid_order)
            }
        }
    }


}
