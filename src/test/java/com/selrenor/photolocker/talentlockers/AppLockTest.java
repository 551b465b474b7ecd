package com.selrenor.photolocker.talentlockers;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.PreferenceHelper;
import com.selrenor.photolocker.components4.activities.KnitActivity;
import com.selrenor.photolocker.components4.activities.KnitMajorActivity;
import com.selrenor.photolocker.components4.activities.LeadAuthActivity;
import com.selrenor.photolocker.components4.activities.LeadAuthCenActivity;
import com.selrenor.photolocker.components4.activities.LeadPhotoKnitActivity;
import com.selrenor.photolocker.components4.activities.SplashActivity;
import com.selrenor.photolocker.components4.activities.WhenAppCameActivity;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitSettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app lock of other apps: the lock list and its switch, the service that shows
 * the lock (activity or overlay) when a locked app comes to the front, the offer to lock a newly
 * installed app, and the permission guide.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static final String CHAT = "com.whatsapp";          // in the recommended list
    private static final String GAME = "com.example.game";
    private static final String HOME = "com.example.launcher";
    private static final String PIN = "1-2-3-4";

    private Application app;
    private ServiceController<KnitGlobalService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // singletons of the lock keep their state in statics across tests of one run
        for (Class<?> c : new Class<?>[]{AppListManager.class, AppKnitChecker.class, AppBorderLocker.class,
                ExcludedAppList.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(KnitSettingsStore.class, "cachedKnitStatus", 0);
        Field prefsCache = PreferenceHelper.class.getDeclaredField("preferencesCache");
        prefsCache.setAccessible(true);
        ((Map<?, ?>) prefsCache.get(null)).clear();
        // androidx keeps the last listener list it read while the setting is unset: no notification access here
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        installApp(CHAT, "Chat");
        installApp(GAME, "Game");
        installApp(HOME, "Home");
        // the passcode chosen at the first start
        KnitConfig.getInstance().setCipherType(2);
        KnitConfig.getInstance().setCipherDigit(PIN);
        AppPrefs.setFirstInitFinish(true);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        LockWindowManager.getInstance().hideLock(app);
    }

    @Test
    public void lockListShowsInstalledAppsAndALockTapLocksOne() {
        grantUsage(true);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<KnitMajorActivity> controller = Robolectric.buildActivity(KnitMajorActivity.class).setup();
        KnitMajorActivity list = controller.get();
        waitFor(() -> rowOf(list, "Chat") != null);
        assertNotNull(rowOf(list, "Game"));
        assertNull("own app is not listed", rowOf(list, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString()));

        // "turn on app lock": the first time the lead screen comes first, its start button turns it on
        turnOnProtection(controller);
        assertEquals(1, KnitProProvider.getStatus());
        assertEquals(View.GONE, list.findViewById(R.id.widgetSwitchEnable).getVisibility());

        RecyclerView.ViewHolder chat = rowOf(list, "Chat");
        chat.itemView.performClick();
        assertTrue(AppKnitChecker.getInstance().isLocked(CHAT));
        assertTrue(((CheckBox) chat.itemView.findViewById(R.id.cbOfKnit)).isChecked());
        assertFalse(AppKnitChecker.getInstance().isLocked(GAME));

        // a second tap unlocks it again
        chat.itemView.performClick();
        assertFalse(AppKnitChecker.getInstance().isLocked(CHAT));
        assertFalse(((CheckBox) chat.itemView.findViewById(R.id.cbOfKnit)).isChecked());

        // the search box keeps only the apps whose name matches
        ((TextView) list.findViewById(R.id.etOfKnitSear)).setText("gam");
        waitFor(() -> rowOf(list, "Game") != null && rowOf(list, "Chat") == null);
    }

    @Test
    public void lockedAppComingToFrontShowsTheLockActivityAndOnlyTheRightPinLetsItThrough() {
        lockThroughTheList(CHAT);
        // without the overlay permission the lock is the lock screen activity
        ShadowSettings.setCanDrawOverlays(false);
        // no restart: turning the lock on started the lock service
        runStartedService("turning the lock on starts the lock service");

        toFront(HOME, HOME + ".Launcher");
        toFront(CHAT, CHAT + ".Main");
        Intent lock = nextStartedActivity(KnitActivity.class);
        assertNotNull("the lock shows for the locked app", lock);
        KnitActivity knit = Robolectric.buildActivity(KnitActivity.class, lock).setup().get();
        idle();

        typePin(knit.getWindow().getDecorView(), "5678");
        assertFalse("a wrong PIN keeps the lock", knit.isFinishing());
        idleFor(1500);
        typePin(knit.getWindow().getDecorView(), "1234");
        assertTrue("the right PIN lets the app through", knit.isFinishing());

        // an app that is not locked comes to the front without a lock
        toFront(GAME, GAME + ".Main");
        assertNull(nextStartedActivity(KnitActivity.class));
    }

    @Test
    public void whereOverlayIsAllowedTheLockIsTheOverlayAndOnlyTheRightPinRemovesIt() {
        lockThroughTheList(CHAT);
        ShadowSettings.setCanDrawOverlays(true);
        startProgramAndService();

        toFront(HOME, HOME + ".Launcher");
        toFront(CHAT, CHAT + ".Main");
        KnitPopWidget overlay = shownOverlay();
        assertNotNull("the overlay lock shows over the locked app", overlay);
        assertNull(nextStartedActivity(KnitActivity.class));

        typePin(overlay, "9999");
        assertNotNull("a wrong PIN keeps the overlay", shownOverlay());
        idleFor(1500);
        typePin(overlay, "1234");
        assertNull("the right PIN removes the overlay", shownOverlay());
        // another screen of the unlocked app is no new app switch
        toFront(CHAT, CHAT + ".Conversation");
        assertNull(shownOverlay());

        // leaving the app and coming back locks it again
        toFront(HOME, HOME + ".Launcher");
        toFront(CHAT, CHAT + ".Main");
        KnitPopWidget again = shownOverlay();
        assertNotNull(again);
        // Back on the overlay leaves the locked app for the home screen
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(shownOverlay());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void installingANewAppOffersToLockIt() {
        lockThroughTheList(GAME);
        ShadowSettings.setCanDrawOverlays(true);
        startProgramAndService();

        String telegram = "org.telegram.messenger";
        installApp(telegram, "Telegram");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + telegram)));
        idle();
        Intent offer = nextStartedActivity(WhenAppCameActivity.class);
        assertNotNull("the new app is offered for locking", offer);
        WhenAppCameActivity activity = Robolectric.buildActivity(WhenAppCameActivity.class, offer).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Telegram", ((TextView) dialog.findViewById(R.id.tvRootName)).getText().toString());
        dialog.findViewById(R.id.tvOkAct).performClick();
        idle();
        assertTrue(AppKnitChecker.getInstance().isLocked(telegram));
        assertTrue(activity.isFinishing());

        // an app outside the recommended list is not offered
        installApp("com.example.notes", "Notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        idle();
        assertNull(nextStartedActivity(WhenAppCameActivity.class));

        // an update of the locked app keeps its lock; removing the app drops it
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + telegram))
                .putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        assertTrue(AppKnitChecker.getInstance().isLocked(telegram));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + telegram)));
        idle();
        assertFalse(AppKnitChecker.getInstance().isLocked(telegram));
    }

    @Test
    public void permissionGuideOpensTheRightSettingsPages() {
        grantUsage(false);
        ShadowSettings.setCanDrawOverlays(false);
        // the device has a usage access page
        ComponentName usagePage = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usagePage);
        IntentFilter usageFilter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usagePage, usageFilter);

        // a tap on an app of the lock list without the permissions asks for them
        KnitMajorActivity list = Robolectric.buildActivity(KnitMajorActivity.class).setup().get();
        waitFor(() -> rowOf(list, "Chat") != null);
        rowOf(list, "Chat").itemView.performClick();
        assertFalse(AppKnitChecker.getInstance().isLocked(CHAT));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tvOkAct).performClick();
        idle();
        Intent guide = nextStartedActivity(LeadAuthCenActivity.class);
        assertNotNull(guide);

        ActivityController<LeadAuthCenActivity> center = Robolectric.buildActivity(LeadAuthCenActivity.class, guide).setup();
        Intent page = shadowOf(center.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, page.getAction());
        idleFor(700);
        Intent prompt = shadowOf(center.get()).getNextStartedActivity();
        assertEquals(LeadAuthActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(LeadAuthActivity.MODE_APP_USE, prompt.getIntExtra(LeadAuthActivity.EXTRA_MODE, 0));

        // usage access granted: next the notification access page
        grantUsage(true);
        center.pause().resume();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(center.get()).getNextStartedActivity().getAction());

        // notification access granted: next the page to draw over other apps, for this app
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "com.tencent.shadow.core.runtime.container.PluginContainerNotificationListenerService")
                        .flattenToString());
        idleFor(700);
        // the usage monitor, on its own thread, brings the guide back
        waitFor(() -> nextStartedActivity(LeadAuthCenActivity.class) != null);
        center.pause().resume();
        Intent overlayPage = shadowOf(center.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlayPage.getAction());
        assertEquals("package:" + app.getPackageName(), overlayPage.getDataString());

        // everything granted: the guide closes
        ShadowSettings.setCanDrawOverlays(true);
        center.pause().resume();
        assertTrue(center.get().isFinishing());
    }

    // ---- steps a person takes

    private void turnOnProtection(ActivityController<KnitMajorActivity> controller) {
        KnitMajorActivity list = controller.get();
        list.findViewById(R.id.widgetSwitchEnable).performClick();
        Intent lead = nextStartedActivity(LeadPhotoKnitActivity.class);
        assertNotNull("the lead screen opens the first time", lead);
        LeadPhotoKnitActivity leadActivity = Robolectric.buildActivity(LeadPhotoKnitActivity.class, lead).setup().get();
        leadActivity.findViewById(R.id.tvNowLetWeStart).performClick();
        assertTrue(leadActivity.isFinishing());
        assertNotNull(nextStartedActivity(LeadAuthCenActivity.class));
        // back on the list
        controller.pause().resume();
        idle();
    }

    private void lockThroughTheList(String pkg) {
        grantUsage(true);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<KnitMajorActivity> controller = Robolectric.buildActivity(KnitMajorActivity.class).setup();
        KnitMajorActivity list = controller.get();
        String label = pkg.equals(CHAT) ? "Chat" : "Game";
        waitFor(() -> rowOf(list, label) != null);
        turnOnProtection(controller);
        rowOf(list, label).itemView.performClick();
        assertTrue(AppKnitChecker.getInstance().isLocked(pkg));
        controller.pause().stop().destroy();
        drainStartedActivities();
    }

    /**
     * The program starts from the launcher; the start screen starts the lock service.
     */
    private void startProgramAndService() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        runStartedService("the start screen starts the lock service");
    }

    /** The system runs the lock service from the last start request sent to it. */
    private void runStartedService(String message) {
        Intent started = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(KnitGlobalService.class.getName())) {
                started = i;
            }
        }
        assertNotNull(message, started);
        service = Robolectric.buildService(KnitGlobalService.class, started).create().startCommand(0, 1);
        idle();
        drainStartedActivities();
    }

    // ---- device side: what Robolectric's system services report

    private void installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg.equals(HOME) ? pkg + ".Launcher" : pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private void grantUsage(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * The system records that an activity of the app moved to the front; the service polls these events.
     */
    private void toFront(String pkg, String cls) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents.Event event = ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(cls).setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build();
        shadowOf(usm).addEvent(event);
        // the service reads the events up to its own clock reading: let that be later than the event
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idleFor(1000);
    }

    private KnitPopWidget shownOverlay() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            if (view instanceof KnitPopWidget && view.isAttachedToWindow()) {
                return (KnitPopWidget) view;
            }
        }
        return null;
    }

    private static void typePin(View root, String digits) {
        for (char c : digits.toCharArray()) {
            View key = findByTag(root, String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
        // the code is checked a moment after the last digit
        idleFor(300);
    }

    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder rowOf(KnitMajorActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.knitList);
        if (list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tvShortCubeTitle);
            if (title != null && label.equals(title.getText().toString())) {
                return holder;
            }
        }
        return null;
    }

    private Intent nextStartedActivity(Class<?> cls) {
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        return found;
    }

    private void drainStartedActivities() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread, its clock held, while background threads finish. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
