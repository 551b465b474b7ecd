/*
 * Reads the device wallpaper through WallpaperManager and returns it as a Bitmap, whether the
 * wallpaper is static or live. getWallpaperThumbnail first checks whether a live wallpaper is set,
 * meaning its WallpaperInfo is non-null. If none is set, it returns the static wallpaper's bitmap;
 * otherwise it returns the live wallpaper's thumbnail. Every exception is printed and becomes a
 * null return.
 */
package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

@SuppressLint("LongLogTag")
public class PluginWallpaperServiceBloc extends PluginWallpaperService {
    public static WallpaperInfo getLiveWallpaper(Context context) {
        try {
            return WallpaperManager.getInstance(context).getWallpaperInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getStaticWallpaper(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            // Only a BitmapDrawable yields a bitmap, so any other drawable type, or null, falls
            // through to the null return.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isLiveWallpaperRunning(Context context) {
        // WallpaperManager gives null WallpaperInfo when the current wallpaper is static, so a
        // non-null value means a live one is set; null also comes back when the lookup threw.
        return getLiveWallpaper(context) != null;
    }

    public static Bitmap getWallpaperThumbnail(Context context) {
        try {
            // 判断是否是动态壁纸
            if (!isLiveWallpaperRunning(context)) {
                return getStaticWallpaper(context);
            }

            // 动态壁纸：加载缩略图
            WallpaperInfo liveWallpaper = getLiveWallpaper(context);
            if (liveWallpaper != null) {
                Drawable drawable = liveWallpaper.loadThumbnail(context.getPackageManager());
                // A null thumbnail or one that is not a BitmapDrawable throws here, and the catch
                // below turns that into a null return.
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getThumbnail(Context context) {
        return getWallpaperThumbnail(context);
    }
}
