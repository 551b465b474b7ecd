// Stand-in for the Tencent Shadow host's PluginContainerWallpaperServiceBloc, which is not served: the live
// wallpaper service the system binds (WallPaperActivity points the picker at it). Its engine draws what the plugin's
// PluginWallpaperServiceBloc hands out, the current wallpaper (static image or live wallpaper thumbnail), over the
// whole surface, so the home screen looks as before.
package com.tencent.shadow.core.runtime.container;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class PluginContainerWallpaperServiceBloc extends WallpaperService {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WallpaperService.Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                Bitmap wallpaper = PluginWallpaperServiceBloc.getWallpaperThumbnail(getApplicationContext());
                if (wallpaper != null) {
                    canvas.drawBitmap(wallpaper, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
