/*
 * Holds one image's geometry and scale as rectangles, a pivot point, two scale values and a scale
 * type, all filled once by the constructor.
 */
package com.selrenor.photolocker.controlview.others;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageStateSnapshot {
    public float initialScale;
    public float finalScale;
    public RectF initialRect = new RectF();
    public RectF targetRect = new RectF();
    public RectF clipRect = new RectF();
    public RectF displayRect = new RectF();
    public ImageView.ScaleType scaleType;
    public PointF pivotPoint = new PointF();

    /**
     * Parameters map by position: rectF goes to targetRect, rectF1 to clipRect, rectF2 to
     * displayRect, f to initialScale and f2 to finalScale. RectF.set and PointF.set copy
     * coordinates into this object's own instances.
     */
    public ImageStateSnapshot(RectF ivRect, RectF rectF, RectF rectF1, RectF rectF2, PointF pointF, float f, float f2, ImageView.ScaleType scaleType) {
        initialRect.set(ivRect);
        targetRect.set(rectF);
        clipRect.set(rectF1);
        initialScale = f;
        this.scaleType = scaleType;
        finalScale = f2;
        displayRect.set(rectF2);
        pivotPoint.set(pointF);
    }
}
