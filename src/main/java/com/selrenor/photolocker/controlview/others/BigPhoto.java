package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen photo view: the picture is fitted to the view, can be turned by rotateBy, and after
 * enableZoom can be pinched, double-tapped and dragged. A single tap is a normal click.
 */
public class BigPhoto extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Called when the user starts to zoom. */
    public interface ScaleListener {
        void onScale();
    }

    private final Matrix drawMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float degrees;
    private float zoom = 1f;
    private boolean zoomEnabled;
    private ScaleListener scaleListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public BigPhoto(Context context) {
        this(context, null);
    }

    public BigPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (zoomEnabled && scaleListener != null) scaleListener.onScale();
                return zoomEnabled;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled) return false;
                if (scaleListener != null) scaleListener.onScale();
                if (zoom > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomEnabled || zoom <= 1f) return false;
                zoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    public void enableZoom() {
        zoomEnabled = true;
    }

    public void setScaleListener(ScaleListener listener) {
        scaleListener = listener;
    }

    /** Back to the fitted picture: no zoom, no pan and no extra turn. */
    public void resetView() {
        degrees = 0f;
        resetZoom();
    }

    /** Turns the shown picture by the given angle (clockwise), keeping it fitted. */
    public void rotateBy(float angle) {
        degrees = (degrees + angle) % 360f;
        resetZoom();
    }

    public float getRotateDegrees() {
        return degrees;
    }

    private void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        zoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        if (zoom == 1f) zoomMatrix.reset();
        applyMatrix();
    }

    /** Fit-center of the (turned) drawable, then the user's zoom and pan. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        drawMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            drawMatrix.postTranslate(-dw / 2f, -dh / 2f);
            drawMatrix.postRotate(degrees);
            RectF turned = new RectF(0, 0, dw, dh);
            Matrix rotateOnly = new Matrix();
            rotateOnly.postRotate(degrees);
            rotateOnly.mapRect(turned);
            float fit = Math.min(vw / turned.width(), vh / turned.height());
            drawMatrix.postScale(fit, fit);
            drawMatrix.postTranslate(vw / 2f, vh / 2f);
            drawMatrix.postConcat(zoomMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event) || true;
    }
}
