package com.selrenor.photolocker.apputil;

import android.text.TextUtils;
import android.widget.Toast;

import com.selrenor.photolocker.apps.PhFakerApplication;

public class ToastUtil {
    private static String lastMessage;
    private static long lastShowTime;
    private static Toast toast;


    /**
     * 显示不重复的Toast消息，相同消息2.5s内不会重复显示
     *
     * @param message
     */
    public static void showToastThrottled(String message) {
        if (!TextUtils.isEmpty(message) && !(message.equals(lastMessage) && ((System.currentTimeMillis() - lastShowTime) < 2500))) {
            lastMessage = message;
            lastShowTime = System.currentTimeMillis();
            Toast.makeText(PhFakerApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示Toast消息，自动兼容主线程和子线程
     *
     * @param message 消息
     */
    public static void showToast(final String message) {
        if (ThreadUtils.isMainThread()) {
            // 主线程的，直接显示
            showToastNow(message);
        } else {
            // 子线程的，切换到主线程后再显示
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    postToast(message);
                }
            });
        }
    }

    private static void postToast(String message) {
        showToastNow(message);
    }

    /**
     * 主线程显示Toast
     *
     * @param message
     */
    private static void showToastNow(String message) {

        if (PhFakerApplication.getAppContext() == null) {
            return;
        }

        if (toast == null) {
            toast = Toast.makeText(PhFakerApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
