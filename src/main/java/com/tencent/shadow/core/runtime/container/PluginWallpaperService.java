package com.tencent.shadow.core.runtime.container;

import android.annotation.SuppressLint;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.tencent.shadow.core.runtime.ShadowService;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个类的方法除了和PluginContainerWallpaperService有映射关系，还与插件中继承它的子类的Engine有映射关系。
 * 所以在方法结尾注明【代理Engine】用以区分。
 */
@SuppressLint("LongLogTag")
public class PluginWallpaperService extends ShadowService {

    @Override
    public IBinder onBind(Intent intent) {
        return pluginServiceBinder;
    }

    /**
     * Created once per instance, so every onBind returns the same binder.
     */
    private final IBinder pluginServiceBinder = new PluginWallpaperServiceBinder();

    public class PluginWallpaperServiceBinder extends Binder {

        public PluginWallpaperService getService() {
            return PluginWallpaperService.this;
        }
    }

    /**
     * @return 这个PluginWallpaperService子类内部的Engine实现类，用以代理插件PluginWallpaperService子类中的同名方法。
     */
    public Engine onCreateEngine() {
        // Default is null, so a subclass that does not override this supplies no engine.
        return null;
    }

    /**
     * 代理 {@link WallpaperService.Engine}。这个类是个代理类，<br>
     * 在需要把调用转发给容器的PluginContainerWallpaperService的Engine时，使用通过setPluginContainerServiceEngine建立的容器Engine映射。
     */
    public class Engine {

        /**
         * @return 代理了Engine.onCommand(...)但是不需要向Engine设置的。
         */
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // Default returns no result Bundle, whatever resultRequested says.
            return null;
        }

        /**
         * 代理 {@link WallpaperService.Engine#onApplyWindowInsets(WindowInsets)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onApplyWindowInsets(WindowInsets)}
         * 【代理Engine】
         */
        public void onApplyWindowInsets(WindowInsets insets) {

        }


        /**
         * 代理 {@link WallpaperService.Engine#onDesiredSizeChanged(int, int)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onDesiredSizeChanged(int, int)}
         * 【代理Engine】
         */
        public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onOffsetsChanged(float, float, float, float, int, int)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onOffsetsChanged(float, float, float, float, int, int)}
         * 【代理Engine】
         */
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
        }

        /**
         * 代理 {@link WallpaperService.Engine#onSurfaceCreated(SurfaceHolder)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onSurfaceCreated(SurfaceHolder)}
         * 【代理Engine】
         */
        public void onSurfaceCreated(SurfaceHolder holder) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onSurfaceChanged(SurfaceHolder, int, int, int)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onSurfaceChanged(SurfaceHolder, int, int, int)}
         * 【代理Engine】
         */
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onSurfaceRedrawNeeded(SurfaceHolder)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onSurfaceRedrawNeeded(SurfaceHolder)}
         * 【代理Engine】
         */
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onSurfaceDestroyed(SurfaceHolder)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onSurfaceDestroyed(SurfaceHolder)}
         * 【代理Engine】
         */
        public void onSurfaceDestroyed(SurfaceHolder holder) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onVisibilityChanged(boolean)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onVisibilityChanged(boolean)}
         * 【代理Engine】
         */
        public void onVisibilityChanged(boolean visible) {

        }

        /**
         * 代理 WallpaperService.Engine#onZoomChanged(float)<br>
         * 【代理Engine】
         */
        public void onZoomChanged(float zoomLevel) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onComputeColors()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onComputeColors()}
         * 【代理Engine】
         */
        public WallpaperColors onComputeColors() {
            // Default reports no colors.
            return null;
        }

        /**
         * 代理 {@link WallpaperService.Engine#notifyColorsChanged()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#notifyColorsChanged()}
         * 【代理Engine】
         */
        public void notifyColorsChanged() {
            // Returns early below Android O_MR1, the level where the framework's
            // notifyColorsChanged exists. Above it, the call is forwarded only when this engine is
            // linked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return;

            // The lookup is by identity, because Engine does not override equals or hashCode, so
            // only this exact instance finds its container engine.
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                engine.notifyColorsChanged();
            }
        }

        /**
         * 代理 {@link WallpaperService.Engine#getDesiredMinimumHeight()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#getDesiredMinimumHeight()}
         * 【代理Engine】
         */
        public int getDesiredMinimumHeight() {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.getDesiredMinimumHeight();
            }
            // Falls back to 0 when no container engine is linked, for example before
            // setPluginContainerServiceEngine or after onDestroy; getDesiredMinimumWidth does the
            // same.
            return 0;
        }

        /**
         * 代理 {@link WallpaperService.Engine#getDesiredMinimumWidth()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#getDesiredMinimumWidth()}
         * 【代理Engine】
         */
        public int getDesiredMinimumWidth() {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.getDesiredMinimumWidth();
            }
            return 0;
        }

        /**
         * 代理 {@link WallpaperService.Engine#getSurfaceHolder()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#getSurfaceHolder()}
         * 【代理Engine】
         */
        public SurfaceHolder getSurfaceHolder() {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.getSurfaceHolder();
            }
            // Callers get null when the engine is unlinked and must handle it.
            return null;
        }

        /**
         * 代理 {@link WallpaperService.Engine#getDisplayContext()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#getDisplayContext()}
         * 【代理Engine】
         */
        public Context getDisplayContext() {
            // Returns null below Android Q before looking at the map, and also returns null when
            // unlinked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null;
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.getDisplayContext();
            }
            return null;
        }


        /**
         * 代理 {@link WallpaperService.Engine#isVisible()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#isVisible()}
         * 【代理Engine】
         */
        public boolean isVisible() {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.isVisible();
            }
            // An unlinked engine reports itself as not visible; isPreview likewise reports false.
            return false;
        }

        /**
         * 代理 {@link WallpaperService.Engine#isPreview()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#isPreview()}
         * 【代理Engine】
         */
        public boolean isPreview() {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                return engine.isPreview();
            }
            return false;
        }

        /**
         * 代理 {@link WallpaperService.Engine#setTouchEventsEnabled(boolean)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#setTouchEventsEnabled(boolean)}
         * 【代理Engine】
         */
        public void setTouchEventsEnabled(boolean enabled) {
            // Without a link the setting is dropped, not stored, so it takes effect only if the
            // call is made after linking; setOffsetNotificationsEnabled behaves the same.
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                engine.setTouchEventsEnabled(enabled);
            }
        }

        /**
         * 代理 {@link WallpaperService.Engine#onTouchEvent(MotionEvent)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onTouchEvent(MotionEvent)}
         * 【代理Engine】
         */
        public void onTouchEvent(MotionEvent event) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#setOffsetNotificationsEnabled(boolean)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#setOffsetNotificationsEnabled(boolean)}
         * 【代理Engine】
         */
        public void setOffsetNotificationsEnabled(boolean enabled) {
            PluginContainerWallpaperServiceBloc.Engine engine = containerServiceEngineMap.get(this);
            if (engine != null) {
                engine.setOffsetNotificationsEnabled(enabled);
            }
        }

        /**
         * 代理 {@link WallpaperService.Engine#onCreate(SurfaceHolder)}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onCreate(SurfaceHolder)}
         * 【代理Engine】
         */
        public void onCreate(SurfaceHolder surfaceHolder) {

        }

        /**
         * 代理 {@link WallpaperService.Engine#onDestroy()}<br>
         * 代理Engine方法 见{@link WallpaperService.Engine#onDestroy()}
         * 【代理Engine】
         */
        public void onDestroy() {
            // Removes only this engine's pair; the container engine gets no call here, and
            // afterwards every forwarding method falls back to its default.
            containerServiceEngineMap.remove(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Leaves containerServiceEngineMap as is; pairs are removed only by Engine.onDestroy.
        super.onDestroy();
    }

    /**
     * 用于一对一的建立插件的Engine代理和容器的Engine的映射。
     */
    public void setPluginContainerServiceEngine(Engine pluginEngine, PluginContainerWallpaperServiceBloc.Engine containerEngine) {
        // put replaces any container engine already paired with pluginEngine, so each plugin
        // engine has at most one. Nothing here stops two plugin engines from sharing a container
        // engine.
        containerServiceEngineMap.put(pluginEngine, containerEngine);
    }

    /**
     * Engine is an inner class, so each engine reads the map of the service instance that created
     * it; keys compare by identity.
     */
    private final Map<Engine, PluginContainerWallpaperServiceBloc.Engine> containerServiceEngineMap = new HashMap<>();

}
