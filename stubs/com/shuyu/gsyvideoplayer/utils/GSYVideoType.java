// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the process-wide picture-size and render settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    public static final int SCREEN_TYPE_FULL = 4;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = 0;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    /** Only the texture-view render (0) exists in this stand-in. */
    public static void setRenderType(int type) {
        renderType = type;
    }
}
