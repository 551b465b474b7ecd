package com.selrenor.photolocker.apputil.backblur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshot of an activity's window and its blurred copy, used to cover the screen.
 */
public class BackBlur {

    /** Draws the window's decor view into a new bitmap of its size. */
    public static Bitmap captureWindow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A blurred copy; the source bitmap is left as it is. */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        return FastBlur.blur(bitmap, radius, false);
    }
}
