package com.selrenor.photolocker.recyclerlist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.DensityUtil;

/**
 * Even spacing around the tiles of a grid: half the 8 dp gap on every side of each tile.
 */
public class PlCubeDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public PlCubeDecoration(Context context) {
        halfGap = DensityUtil.dpToPx(context, 4f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
