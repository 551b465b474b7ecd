package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.mhonor.ntwmrxb.R;

import static com.selrenor.photolocker.components4.activities.LockSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G: the calculator disguise, turned on in SetFakerActivity (home card 4), then the program started from the
 * launcher entry that is left.
 */
@RunWith(RobolectricTestRunner.class)
public class DisguiseTest {
    private static final String PACKAGE_ALIASES = "com.selrenor.photolocker.components4.activities.";

    private Application app;
    private PackageManager pm;
    private ComponentName normal;
    private ComponentName calculator;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        normal = new ComponentName(app, PACKAGE_ALIASES + "LauncherDefault");
        calculator = new ComponentName(app, PACKAGE_ALIASES + "LauncherCalculator");
        freshSingletons();
        setFirstPin(pin('1'));
    }

    /** Disguise on: the program starts as a calculator that calculates and opens home on the code. */
    @Test
    public void disguiseOnStartsTheCalculatorWhichCalculatesAndOpensHomeOnTheCode() {
        ActivityController<SetFakerActivity> setFaker = turnDisguiseOn("2580");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(calculator));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(normal));
        assertEquals(Arrays.asList(calculator.getClassName()), launcherEntries());
        setFaker.pause().stop().destroy();

        FakerActivity calc = startProgram();
        assertEquals(View.GONE, calc.findViewById(R.id.tvToastOfFaker).getVisibility());

        press(calc, "1", "2", "+", "3", "0", "=");
        assertEquals("=42", mathText(calc));
        assertNull("a sum is no passcode", nextStartedOrNull(MainActivity.class));

        press(calc, "5", "÷", "0", "=");
        assertEquals(app.getString(R.string.faker_ex), mathText(calc));

        press(calc, "6", "(", "3", "+", "4", ")", "=");
        assertEquals("a bracket after a number multiplies", "=42", mathText(calc));

        press(calc, "1", "0", "0", "-", "2", "2", "3", "=");
        assertEquals("no comma after the minus", "=-123", mathText(calc));

        press(calc, "2", "5", "8", "1", "=");
        assertNull("a wrong code only calculates", nextStartedOrNull(MainActivity.class));
        assertEquals("=2581", mathText(calc));
        assertFalse(calc.isFinishing());

        // digits wiped with C are no part of the code
        press(calc, "7", "C", "2", "5", "8", "0", "=");
        assertNotNull(nextStartedOrNull(MainActivity.class));
        assertTrue(calc.isFinishing());

        // off again: the normal entry is back
        ActivityController<SetFakerActivity> again = build(new Intent(app, SetFakerActivity.class));
        assertTrue(switchChecked(again.get()));
        again.get().findViewById(R.id.widgetSwitch).performClick();
        assertFalse(AppPrefs.isEnableDisguise());
        assertFalse(switchChecked(again.get()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(normal));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(calculator));
        drainStarted();
        build(new Intent(app, SplashActivity.class));
        assertNotNull("the lock, not the calculator", nextStartedOrNull(KnitActivity.class));
    }

    /** The setup asks the code twice; a different confirmation keeps the disguise off. */
    @Test
    public void aMismatchedConfirmationKeepsTheDisguiseOff() {
        ActivityController<SetFakerActivity> setFaker = build(new Intent(app, SetFakerActivity.class));
        assertFalse(switchChecked(setFaker.get()));
        setFaker.get().findViewById(R.id.widgetSwitch).performClick();
        assertFalse("the switch waits for the setup", switchChecked(setFaker.get()));
        Intent setup = nextStarted(FakerActivity.class);
        assertEquals(FakerActivity.MODE_BUILD, setup.getStringExtra(FakerActivity.EXTRA_START_MODE));
        FakerActivity calc = LockSteps.<FakerActivity>build(setup).get();

        press(calc, "1", "2", "=");
        assertEquals(app.getString(R.string.faker_kik_four), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        press(calc, "BACK", "BACK", "4", "4", "4", "4", "=");
        press(calc, "4", "4", "4", "5", "=");
        assertEquals(app.getString(R.string.faker_kik_noright), ((TextView) calc.findViewById(R.id.tvToastOfFakerDesc)).getText().toString());
        assertFalse(AppPrefs.isEnableDisguise());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(calculator));

        calc.onBackPressed();
        shadowOf(setFaker.get()).receiveResult(setup, Activity.RESULT_CANCELED, null);
        assertFalse(switchChecked(setFaker.get()));
        assertEquals(app.getString(R.string.faker_do_ex), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- the disguise ----

    private ActivityController<SetFakerActivity> turnDisguiseOn(String code) {
        ActivityController<SetFakerActivity> setFaker = build(new Intent(app, SetFakerActivity.class));
        setFaker.get().findViewById(R.id.widgetSwitch).performClick();
        Intent setup = nextStarted(FakerActivity.class);
        FakerActivity calc = LockSteps.<FakerActivity>build(setup).get();
        press(calc, code.split(""));
        press(calc, "=");
        press(calc, code.split(""));
        press(calc, "=");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(calc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calc).getResultCode());
        shadowOf(setFaker.get()).receiveResult(setup, Activity.RESULT_OK, null);
        assertTrue(AppPrefs.isEnableDisguise());
        assertTrue(switchChecked(setFaker.get()));
        assertEquals(2, KnitConfig.getInstance().getCipherType());
        return setFaker;
    }

    private List<String> launcherEntries() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> names = new java.util.ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) names.add(info.activityInfo.name);
        return names;
    }

    /** The program started from the launcher entry that is enabled now. */
    private FakerActivity startProgram() {
        drainStarted();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = pm.queryIntentActivities(launcher, 0).get(0);
        build(new Intent(launcher).setClassName(app, entry.activityInfo.targetActivity));
        Intent calcIntent = nextStarted(FakerActivity.class);
        assertEquals(FakerActivity.MODE_BEGIN, calcIntent.getStringExtra(FakerActivity.EXTRA_START_MODE));
        return LockSteps.<FakerActivity>build(calcIntent).get();
    }

    private static boolean switchChecked(SetFakerActivity activity) {
        return ((com.selrenor.photolocker.controlview.knitestablish.WidgetSwitch) activity.findViewById(R.id.widgetSwitch)).isChecked();
    }

    private static String mathText(Activity calc) {
        return ((TextView) calc.findViewById(R.id.tvMathFillOut)).getText().toString();
    }

    /** Presses calculator keys by their labels; BACK is the image key. */
    private static void press(Activity calc, String... labels) {
        RecyclerView keys = calc.findViewById(R.id.fakerList);
        layout(keys);
        for (String label : labels) {
            if (label.isEmpty()) continue;
            View key = "BACK".equals(label) ? findImageKey(keys) : findTextKey(keys, label);
            assertNotNull("no key " + label, key);
            key.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View findTextKey(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTextKey(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findImageKey(View view) {
        if (view instanceof android.widget.ImageButton) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findImageKey(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1200);
    }
}
