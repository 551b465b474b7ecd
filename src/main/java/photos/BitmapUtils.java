package photos;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the intruder photos.
 */
public class BitmapUtils {

    /**
     * Returns the bitmap turned clockwise by the given degrees; a null bitmap gives null.
     */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
