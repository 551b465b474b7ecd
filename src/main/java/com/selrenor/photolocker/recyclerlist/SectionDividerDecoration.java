/*
 * Draws section dividers for a RecyclerView backed by an ExpandableAdapter. getItemOffsets picks a
 * drawable for each position from the adapter's view mode or the last-item rule, reserves space
 * for it and stores it as the child's tag under R.id.shortcube_separate. onDraw reads that tag
 * back from each visible child and paints the drawable across the list width, less the insets.
 */
package com.selrenor.photolocker.recyclerlist;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.DensityUtil;
import com.selrenor.photolocker.recyclerlist.adapters.ExpandableAdapter;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Chosen per position by drawableAt: fatherTopDrawable for MODE_FATHER_TOP rows and
     * noSonDrawable for MODE_NO_ONE_SON rows. noSonDrawable is also what onDraw paints for the
     * last item.
     */
    private Drawable fatherTopDrawable;
    private Drawable noSonDrawable;
    private Drawable lastDrawable;
    private ExpandableAdapter adapter;

    private boolean showDividers = true;
    /**
     * Set only by setLastDrawable. While it is false, the last position falls through to the
     * view-mode switch like any other position.
     */
    private boolean hasLastDrawable = false;

    private final Rect bounds = new Rect();
    /**
     * Pixel insets from setInsets. They trim the divider's left and right edges in onDraw only and
     * do not change the offsets.
     */
    private int leftInset = 0;
    private int rightInset = 0;

    public SectionDividerDecoration(ExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    private Drawable drawableAt(int position) {
        ExpandableAdapter.ViewMode viewMode = adapter.getViewMode(position);

        // The last-item check runs before the mode switch, so with 10 items position 9 gets
        // lastDrawable whatever its mode. If setLastDrawable was given null, that position gets no
        // divider.
        if (adapter.getItemCount() - 1 == position && hasLastDrawable)
            return lastDrawable;
        switch (viewMode) {
            case MODE_FATHER_TOP:
                return fatherTopDrawable;
            case MODE_NO_ONE_SON:
                return noSonDrawable;
            default:
                return null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With dividers off, only position 0 is skipped: its tag is cleared and it returns before
        // the offsets are set.
        if (!showDividers && position == 0) {
            view.setTag(R.id.shortcube_separate, null);
            return;
        }

        // The last item's divider takes space below it, the no-son divider takes none, others take space above
        final Drawable drawable = drawableAt(position);
        if (drawable != null) {
            outRect.top = 0;

            if (drawable == lastDrawable) {
                outRect.bottom = drawable.getIntrinsicHeight();
            } else {
                // A no-son divider reserves no space, so onDraw paints it over the top of the
                // child itself. For example, a fatherTop drawable 2px high makes outRect.top 2.
                if (drawable == noSonDrawable)
                    outRect.top = 0;
                else
                    outRect.top = drawable.getIntrinsicHeight();
            }
        }
        // The tag is the only link to onDraw. Every path through this method writes it, null
        // included, so a recycled view drops the divider from its previous position.
        view.setTag(R.id.shortcube_separate, drawable);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (parent.getLayoutManager() == null) return;
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, dividers stay inside the padding. For example, width 1080, paddings
        // of 16 and insets of 24 and 0 give left 40 and right 1064.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + leftInset;
            right = parent.getWidth() - parent.getPaddingRight() - rightInset;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = leftInset;
            right = parent.getWidth() - rightInset;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);

            Object obj = child.getTag(R.id.shortcube_separate);
            if (obj == null || !(obj instanceof Drawable))
                continue;
            Drawable drawable = (Drawable) obj;
            // The last item's divider is drawn with the no-son drawable
            if (drawable == lastDrawable)
                drawable = noSonDrawable;

            // The decorated bounds include the offset reserved above the child. Adding the
            // translation keeps the divider with items that are being animated.
            final int top = bounds.top + Math.round(child.getTranslationY());
            final int bottom = top + drawable.getIntrinsicHeight();

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);

        }
        canvas.restore();
    }

    public void setNoSonDrawable(Drawable noSonDrawable) {
        this.noSonDrawable = noSonDrawable;
    }


    public void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    public void setLastDrawable(Drawable lastDrawable) {
        this.lastDrawable = lastDrawable;
        this.hasLastDrawable = true;
    }

    public void setFatherTopDrawable(Drawable fatherTopDrawable) {
        this.fatherTopDrawable = fatherTopDrawable;
    }


    /**
     * Converts both values from dp to pixels through DensityUtil with the app context, replacing
     * any earlier insets.
     */
    public void setInsets(float leftDp, float rightDp) {
        leftInset = DensityUtil.dpToPx(AppContextHolder.getContext(), leftDp);
        rightInset = DensityUtil.dpToPx(AppContextHolder.getContext(), rightDp);
    }
}
