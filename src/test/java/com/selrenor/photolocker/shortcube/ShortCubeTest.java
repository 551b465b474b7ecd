package com.selrenor.photolocker.shortcube;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.components4.activities.LeadShortCubeActivity;
import com.selrenor.photolocker.components4.activities.SetShortCubeActivity;
import com.selrenor.photolocker.components4.activities.ShortCubeActivity;
import com.selrenor.photolocker.components4.activities.SplashActivity;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.tencent.shadow.core.runtime.container.PluginContainerNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static com.selrenor.photolocker.talentlockers.AppLockTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification box: choose an app, let the system post notifications to the listener, see them leave
 * the shade and sit in the box under their app, open one, empty the box.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCubeTest {

    private static final String CHAT = "com.example.chat";
    private static final String MAIL = "com.example.mail";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installApp(CHAT);
        installApp(MAIL);
        ShortCubeProcessMethod.outSideNullSc();
        // a fresh install: no app chosen, box off (PreferenceHelper keeps its SharedPreferences from test to test)
        ShortCubeMgr.setShortCubeVisItems("#");
        ShortCubeMgr.setShortCubeModeShouDong(false);
    }

    @Test
    public void chosenAppsNotificationsGoToTheBoxAndOpen() {
        // home card 3: without notification access the intro screen comes first
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShortCubeActivity.start(home, "major_from");
        Intent lead = shadowOf(app).getNextStartedActivity();
        assertEquals(LeadShortCubeActivity.class.getName(), lead.getComponent().getClassName());
        LeadShortCubeActivity leadActivity = Robolectric.buildActivity(LeadShortCubeActivity.class, lead).setup().get();

        // the user grants notification access in the system settings, then taps the button
        grantNotificationAccess();
        leadActivity.findViewById(R.id.tvSetShortCube).performClick();
        Intent set = shadowOf(leadActivity).getNextStartedActivity();
        assertEquals(SetShortCubeActivity.class.getName(), set.getComponent().getClassName());

        SetShortCubeActivity setActivity = Robolectric.buildActivity(SetShortCubeActivity.class, set).setup().get();
        waitFor(() -> setActivity.appsAdapter != null);
        RecyclerView apps = setActivity.findViewById(R.id.knitList);
        layout(apps);
        int row = rowOf(setActivity, CHAT);
        apps.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(ShortCubeMgr.getShortCubeVisItems().contains(CHAT));

        // the system posts two notifications of the chosen app and one of another app
        PluginContainerNotificationListenerService listener =
                Robolectric.setupService(PluginContainerNotificationListenerService.class);
        StatusBarNotification one = post(listener, CHAT, 1, "Ann", "hello");
        StatusBarNotification two = post(listener, CHAT, 2, "Bob", "see you");
        StatusBarNotification other = post(listener, MAIL, 3, "Bank", "statement");
        for (StatusBarNotification sbn : new StatusBarNotification[]{one, two, other}) {
            listener.onNotificationPosted(sbn, null);
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shade = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            shade.add(sbn.getKey());
        }
        assertEquals(1, shade.size());
        assertEquals(other.getKey(), shade.get(0));
        assertEquals(2, ShortCubeProcessMethod.outSideNoSeeGot());

        // the box's own notification tells the count and opens the box through the launcher screen
        Notification boxNote = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        Intent boxIntent = shadowOf(boxNote.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), boxIntent.getComponent().getClassName());
        assertTrue(boxIntent.getBooleanExtra(SplashActivity.WAY_SHORTCUT_KEY, false));

        // the box lists them under the chat app
        ShortCubeActivity.start(home, "major_from");
        Intent boxStart = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortCubeActivity.class.getName(), boxStart.getComponent().getClassName());
        ShortCubeActivity box = Robolectric.buildActivity(ShortCubeActivity.class, boxStart).setup().get();
        RecyclerView list = box.findViewById(R.id.phoneAppsList);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", ((TextView) head.findViewById(R.id.tvShortCubeSize)).getText().toString());
        head.performClick();
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        View firstChild = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", ((TextView) firstChild.findViewById(R.id.tvNameOfKnit)).getText().toString());

        // opening one fires its PendingIntent and takes it out of the box
        firstChild.performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(new ComponentName(CHAT, CHAT + ".Main"), opened[0].getComponent());
        assertEquals("see you", opened[0].getStringExtra("msg"));
        assertEquals(1, ShortCubeProcessMethod.outSideNoSeeGot());
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());

        // clearing empties the box
        box.findViewById(R.id.buttonDisapperAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShortCubeProcessMethod.outSideNoSeeGot());
        assertEquals(View.VISIBLE, box.findViewById(R.id.nullShortCube).getVisibility());
        layout(list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void boxTurnedOffOrOngoingNotificationStaysInTheShade() {
        grantNotificationAccess();
        ShortCubeMgr.setShortCubeVisItems("#" + CHAT);
        PluginContainerNotificationListenerService listener =
                Robolectric.setupService(PluginContainerNotificationListenerService.class);

        // chosen app, but the user never turned the box on
        ShortCubeMgr.setShortCubeModeShouDong(false);
        StatusBarNotification first = post(listener, CHAT, 1, "Ann", "hello");
        listener.onNotificationPosted(first, null);
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals(0, ShortCubeProcessMethod.outSideNoSeeGot());

        // box on: an ongoing notification cannot be cleared, so it stays; an update of a kept one replaces it
        ShortCubeMgr.setShortCubeModeShouDong(true);
        Notification ongoing = notification(CHAT, 2, "Call", "running");
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        String ongoingKey = shadowOf(listener).addActiveNotification(CHAT, 2, ongoing);
        listener.onNotificationPosted(find(listener, ongoingKey), null);
        listener.onNotificationPosted(first, null);
        StatusBarNotification again = post(listener, CHAT, 1, "Ann", "hello again");
        listener.onNotificationPosted(again, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals(ongoingKey, listener.getActiveNotifications()[0].getKey());
        assertEquals(1, ShortCubeProcessMethod.outSideNoSeeGot());
        assertEquals("hello again", ShortCubeProcessMethod.getOutSide().get(0).des);
    }

    @Test
    public void removingAnAppTakesItsNotificationsOutOfTheBox() {
        grantNotificationAccess();
        ShortCubeMgr.setShortCubeVisItems("#" + CHAT + "#" + MAIL);
        ShortCubeMgr.setShortCubeModeShouDong(true);
        PluginContainerNotificationListenerService listener =
                Robolectric.setupService(PluginContainerNotificationListenerService.class);
        for (StatusBarNotification sbn : new StatusBarNotification[]{post(listener, CHAT, 1, "Ann", "hello"),
                post(listener, CHAT, 2, "Bob", "see you"), post(listener, MAIL, 3, "Bank", "statement")}) {
            listener.onNotificationPosted(sbn, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShortCubeProcessMethod.outSideNoSeeGot());

        // the chat app is uninstalled while the lock service runs
        ServiceController<KnitGlobalService> service = Robolectric.buildService(KnitGlobalService.class).create();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CHAT)));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            service.destroy();
        }
        List<ShortCube> kept = ShortCubeProcessMethod.getOutSide();
        assertEquals(1, kept.size());
        assertEquals(MAIL, kept.get(0).pkg);
    }

    private void installApp(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, PluginContainerNotificationListenerService.class).flattenToString());
    }

    private Notification notification(String pkg, int id, String title, String text) {
        Intent open = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main")).putExtra("msg", text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setWhen(1000L * id)
                .build();
    }

    /**
     * Puts a notification in the shade as the system does before telling its listeners.
     */
    private StatusBarNotification post(PluginContainerNotificationListenerService listener, String pkg, int id,
                                       String title, String text) {
        String key = shadowOf(listener).addActiveNotification(pkg, id, notification(pkg, id, title, text));
        return find(listener, key);
    }

    private static StatusBarNotification find(PluginContainerNotificationListenerService listener, String key) {
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                return sbn;
            }
        }
        throw new AssertionError("not in the shade: " + key);
    }

    private static int rowOf(SetShortCubeActivity activity, String pkg) {
        RecyclerView apps = activity.findViewById(R.id.knitList);
        for (int i = 1; i < apps.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = apps.findViewHolderForAdapterPosition(i);
            // the row shows the app's label, which is its package name here (no label installed)
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.tvShortCubeTitle)).getText().toString()
                    .startsWith(pkg)) {
                return i;
            }
        }
        throw new AssertionError("app not listed: " + pkg);
    }

    private static void layout(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
