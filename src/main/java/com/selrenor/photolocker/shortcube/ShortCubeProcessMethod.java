package com.selrenor.photolocker.shortcube;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.components4.activities.ShortCubeActivity;
import com.selrenor.photolocker.components4.activities.SplashActivity;
import com.tencent.shadow.plugin.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification box: the notifications kept out of the shade, in arrival order. Every change
 * is broadcast to ShortCubeActivity ("the_one_mode" 1 deliver, 2 taken out, 3 replaced, 4 emptied)
 * and refreshes the one notification of this app that tells how many are kept and opens the box.
 */
public class ShortCubeProcessMethod {

    private static final int MODE_DELIVER = 1;
    private static final int MODE_NO_SEE = 2;
    private static final int MODE_MODIFIED = 3;
    private static final int MODE_NULL = 4;

    private static final int BOX_NOTIFY_ID = 1001;
    private static final String BOX_CHANNEL = "shortcube";

    private static final List<ShortCube> outSide = new ArrayList<>();

    public static synchronized List<ShortCube> getOutSide() {
        return new ArrayList<>(outSide);
    }

    public static synchronized int outSideNoSeeGot() {
        return outSide.size();
    }

    /**
     * A notification with the key of one already kept replaces it in place.
     */
    public static void addOutSide(ShortCube sc) {
        int index;
        int mode;
        synchronized (ShortCubeProcessMethod.class) {
            index = indexOf(sc.key);
            if (index >= 0) {
                outSide.set(index, sc);
                mode = MODE_MODIFIED;
            } else {
                outSide.add(sc);
                index = outSide.size() - 1;
                mode = MODE_DELIVER;
            }
        }
        tell(mode, sc, index);
    }

    public static void delOutSideBySc(ShortCube sc) {
        int index;
        synchronized (ShortCubeProcessMethod.class) {
            index = indexOf(sc.key);
            if (index < 0) {
                return;
            }
            outSide.remove(index);
        }
        tell(MODE_NO_SEE, sc, index);
    }

    public static void outSideNullSc() {
        synchronized (ShortCubeProcessMethod.class) {
            outSide.clear();
        }
        tell(MODE_NULL, null, 0);
    }

    /**
     * Takes out every kept notification of one app.
     */
    public static void delBPkgOutSide(String pkg) {
        for (ShortCube sc : getOutSide()) {
            if (TextUtils.equals(sc.pkg, pkg)) {
                delOutSideBySc(sc);
            }
        }
    }

    private static int indexOf(String key) {
        for (int i = 0; i < outSide.size(); i++) {
            if (TextUtils.equals(outSide.get(i).key, key)) {
                return i;
            }
        }
        return -1;
    }

    private static void tell(int mode, ShortCube sc, int index) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(ConvertUtil.convert("com.tencent.shadow.plugin.shortcube"));
        intent.setPackage(context.getPackageName());
        intent.putExtra("the_one_mode", mode);
        intent.putExtra("the_one_loca", index);
        if (sc != null) {
            intent.putExtra("the_one_bean", sc);
        }
        context.sendBroadcast(intent,
                ConvertUtil.convert("com.tencent.shadow.plugin.shortcube.permission.normal"));
        showBox(context);
    }

    /**
     * The box's own notification: "N kept", tapping it opens the box through SplashActivity
     * ("way_shortcube"). It goes away when the box is empty.
     */
    private static void showBox(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = outSideNoSeeGot();
        if (count == 0) {
            manager.cancel(BOX_NOTIFY_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(BOX_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(context, SplashActivity.class);
        open.putExtra(SplashActivity.WAY_SHORTCUT_KEY, true);
        open.putExtra(ShortCubeActivity.UPDATE_TAG_KEY, true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, BOX_NOTIFY_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, BOX_CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(String.format(context.getString(R.string.shortcube_hasead), String.valueOf(count)))
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(BOX_NOTIFY_ID, notification);
    }
}
