/*
 * Holds three distinct int codes, 1 to 3, as constants; the class has no state.
 */
package com.selrenor.photolocker.photobean;

public class KnitWayBean {
    //弹窗关闭，没有弹窗
    public static final int KNIT_WAY_WINDOW_DEAD = 1;
    //弹窗关闭，弹出窗口
    public static final int KNIT_WAY_WINDOW_DEAD_3 = 2;
    //退出程序
    public static final int KNIT_WAY_WINDOW_QUIT = 3;

}
