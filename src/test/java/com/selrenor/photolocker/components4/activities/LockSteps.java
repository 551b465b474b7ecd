package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.mhonor.ntwmrxb.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test plumbing shared by the activity tests: fresh app singletons, the first PIN and the lock screen, and
 * building activities from the intents the app starts.
 */
final class LockSteps {
    private LockSteps() {
    }

    /** Robolectric keeps one class loader for the tests of a class: start each test with fresh app singletons. */
    static void freshSingletons() {
        try {
            Field cache = com.selrenor.photolocker.apputil.PreferenceHelper.class.getDeclaredField("preferencesCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            Field settings = KnitConfig.class.getDeclaredField("settings");
            settings.setAccessible(true);
            settings.set(KnitConfig.getInstance(), null);
            KnitConfig.getInstance().load();
            for (Class<?> single : new Class<?>[]{activity.ComponentManager.class, photos.RecentPhotos.class}) {
                Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the lock ----

    static String pin(char digit) {
        int length = AppLockManager.getInstance().getConfig().columnCount;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append((char) (digit + i % 3));
        return sb.toString();
    }

    /** First start: consent, then the PIN set and confirmed on KnitFstActivity. */
    static void setFirstPin(String pin) {
        ActivityController<SplashActivity> splash = build(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        splash.get().findViewById(R.id.okWeIn).performClick();
        ActivityController<KnitFstActivity> fst = build(nextStarted(KnitFstActivity.class));
        typePin(fst.get(), pin);
        typePin(fst.get(), pin);
        assertTrue(fst.get().isFinishing());
        drainStarted();
    }

    /** A later start: the splash hands over to the lock screen. */
    static Activity openLockScreen() {
        drainStarted();
        build(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return build(nextStarted(KnitActivity.class)).get();
    }

    static void typePin(Activity activity, String pin) {
        for (char c : pin.toCharArray()) {
            View key = findPinKey(activity.getWindow().getDecorView(), String.valueOf(c));
            assertNotNull("no key " + c, key);
            key.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static View findPinKey(View view, String digit) {
        if (view instanceof Button && digit.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPinKey(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- plumbing ----

    static <T extends Activity> ActivityController<T> build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next started activity of that class; with null, simply the next one started. */
    static Intent nextStartedOrNull(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls == null) return intent;
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    static Intent nextStarted(Class<?> cls) {
        Intent intent = nextStartedOrNull(cls);
        assertNotNull(cls.getSimpleName() + " was not started", intent);
        return intent;
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }
}
