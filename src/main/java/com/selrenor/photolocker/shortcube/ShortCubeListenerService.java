package com.selrenor.photolocker.shortcube;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.tencent.shadow.core.runtime.container.PluginNotificationListenerService;

import java.util.Arrays;

/**
 * The notification listener of the box: while the user has the box on, a notification from one of
 * the chosen apps (ShortCubeMgr's visible items) is kept in ShortCubeProcessMethod and taken out of
 * the shade.
 */
public class ShortCubeListenerService extends PluginNotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!ShortCubeHandler.userOpenShortCube() || !sbn.isClearable()) {
            return;
        }
        if (!Arrays.asList(ShortCubeMgr.getShortCubeVisItems().split("#")).contains(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        ShortCube cube = new ShortCube();
        cube.key = sbn.getKey();
        cube.pkg = sbn.getPackageName();
        cube.time = sbn.getPostTime();
        cube.title = title == null ? null : title.toString();
        cube.des = text == null ? null : text.toString();
        cube.intent = notification.contentIntent;
        ShortCubeProcessMethod.addOutSide(cube);
        cancelNotification(sbn.getKey());
    }
}
