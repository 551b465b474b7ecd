package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ShareUtil;
import com.selrenor.photolocker.controlview.windowknit.WidgetKnitMotifs;
import com.selrenor.photolocker.recyclerlist.adapters.BasePlAdapter;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
 * I: the settings list (EstablishActivity) opened from home, and the password settings (EstablishCipherActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int PATTERN = 1;

    private Application app;
    private String oldPin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshSingletons();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager fingerprintShadow = Shadow.extract(fingerprints);
        fingerprintShadow.setIsHardwareDetected(true);
        fingerprintShadow.setDefaultFingerprints(1);
        oldPin = pin('1');
        setFirstPin(oldPin);
    }

    /** From home to settings; PIN change, pattern, fingerprint, about and privacy page, share. */
    @Test
    public void settingsFromHomeChangeTheLockAndOpenTheirPages() {
        EstablishActivity settings = openSettingsFromHome();

        // password settings: change the PIN
        clickRow(settings, WidgetEstablish.WIDGET_PASS_SET);
        EstablishCipherActivity cipher = LockSteps.<EstablishCipherActivity>build(nextStarted(EstablishCipherActivity.class)).get();
        assertEquals(app.getString(R.string.makesure_youway, app.getString(R.string.faker_pin)), modeText(cipher));
        String newPin = pin('5');
        clickRow(cipher, WidgetEstablish.WIDGET_PASS_CHANGE);
        Intent change = nextStarted(KnitFstActivity.class);
        assertEquals(KnitFstActivity.class.getName(), change.getComponent().getClassName());
        KnitFstActivity fst = LockSteps.<KnitFstActivity>build(change).get();
        typePin(fst, newPin);
        typePin(fst, newPin);
        assertTrue(fst.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fst).getResultCode());
        Activity lock = openLockScreen();
        typePin(lock, oldPin);
        assertNull("the old PIN no longer unlocks", nextStartedOrNull(MainActivity.class));
        typePin(lock, newPin);
        assertNotNull("the new PIN unlocks", nextStartedOrNull(MainActivity.class));

        // switch to a pattern
        clickRow(cipher, WidgetEstablish.WIDGET_PASS_TYPE);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView ways = picker.findViewById(R.id.listOfPicker);
        assertEquals(2, ways.getAdapter().getCount());
        shadowOf(ways).performItemClick(0);
        Intent toPattern = nextStarted(KnitFstActivity.class);
        assertEquals(PATTERN, toPattern.getIntExtra("pl_tag_pass_mode", -1));
        KnitFstActivity drawing = LockSteps.<KnitFstActivity>build(toPattern).get();
        int[][] pattern = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}};
        draw(drawing, pattern);
        draw(drawing, pattern);
        assertTrue(drawing.isFinishing());
        assertEquals(PATTERN, KnitConfig.getInstance().getCipherType());
        shadowOf(cipher).receiveResult(toPattern, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        assertEquals(app.getString(R.string.makesure_youway, app.getString(R.string.faker_path)), modeText(cipher));
        Activity patternLock = openLockScreen();
        draw(patternLock, pattern);
        assertNotNull("the pattern unlocks", nextStartedOrNull(MainActivity.class));

        // fingerprint on
        assertFalse(KnitConfig.getInstance().isFinUs());
        View fingerRow = clickRow(cipher, WidgetEstablish.WIDGET_PASS_PRINT);
        assertTrue(KnitConfig.getInstance().isFinUs());
        assertTrue(((CheckBox) fingerRow.findViewById(R.id.cbOfKnit)).isChecked());

        // about, and the privacy page from it
        clickRow(settings, WidgetEstablish.WIDGET_PASS_ABOUT_US);
        AboutActivity about = LockSteps.<AboutActivity>build(nextStarted(AboutActivity.class)).get();
        about.findViewById(R.id.tvStrtagy).performClick();
        Intent page = nextStarted(StartagyActivity.class);
        String link = page.getStringExtra("DATA_LINK");
        assertTrue(link, link.startsWith("https://"));
        StartagyActivity web = LockSteps.<StartagyActivity>build(page).get();
        assertEquals(link, shadowOf(findWebView(web.findViewById(R.id.llStratagyContainer))).getLastLoadedUrl());

        // the privacy policy row opens the same kind of page
        clickRow(settings, WidgetEstablish.WIDGET_PASS_POLICY);
        assertNotNull(nextStarted(StartagyActivity.class).getStringExtra("DATA_LINK"));

        // share the app
        drainStarted();
        clickRow(settings, WidgetEstablish.WIDGET_PASS_SHARE);
        Intent chooser = nextStartedOrNull(null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("https://fake.play.google.com/store/apps/details?id=" + app.getPackageName(), ShareUtil.getShareUrl());
        assertTrue(text, text.endsWith(ShareUtil.getShareUrl()));
    }

    /** Another language; the screen is opened again and shows its translated texts. */
    @Test
    public void anotherLanguageRestartsTheScreenInIt() {
        EstablishActivity settings = openSettingsFromHome();
        assertEquals(app.getString(R.string.set_share), rowTitle(settings, WidgetEstablish.WIDGET_PASS_SHARE));
        clickRow(settings, WidgetEstablish.WIDGET_PICKLAN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.phoneAppsList);
        layout(languages);
        assertEquals(app.getResources().getStringArray(R.array.lan_pick).length, languages.getAdapter().getItemCount());
        languages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imteSetChoose).performClick();
        assertEquals(2, AppPrefs.getFakerPickedLan());
        assertTrue(settings.isFinishing());
        assertFalse(dialog.isShowing());
        List<String> restarted = new java.util.ArrayList<>();
        Intent establish = null;
        for (Intent next; (next = nextStartedOrNull(null)) != null; ) {
            restarted.add(next.getComponent().getClassName());
            if (EstablishActivity.class.getName().equals(next.getComponent().getClassName())) establish = next;
        }
        java.util.Collections.sort(restarted);
        assertEquals("home, with settings on top", java.util.Arrays.asList(EstablishActivity.class.getName(), MainActivity.class.getName()), restarted);
        EstablishActivity again = LockSteps.<EstablishActivity>build(establish).get();
        assertEquals("Partager l'application", rowTitle(again, WidgetEstablish.WIDGET_PASS_SHARE));
        assertEquals("Français", rowText(again, WidgetEstablish.WIDGET_PICKLAN));
    }

    /** Rate: the dialog shows; five stars lead to the store page. Wallpaper: the picker is pointed at the app's service. */
    @Test
    public void rateShowsTheDialogAndWallpaperOpensThePickerOnTheAppsService() {
        EstablishActivity settings = openSettingsFromHome();
        clickRow(settings, WidgetEstablish.WIDGET_PASS_RATING_US);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.tvTheDestOfStar).performClick();
        assertEquals(app.getString(R.string.faker_starfst), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.barRatePl)).setRating(5f);
        drainStarted();
        rate.findViewById(R.id.tvTheDestOfStar).performClick();
        assertFalse(rate.isShowing());
        assertTrue(AppPrefs.isHasRate());
        Intent store = nextStartedOrNull(null);
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = nextStartedOrNull(null);
        assertNotNull(store);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        clickRow(settings, WidgetEstablish.WIDGET_ADDPRO);
        WallPaperActivity wallpaper = LockSteps.<WallPaperActivity>build(nextStarted(WallPaperActivity.class)).get();
        drainStarted();
        wallpaper.findViewById(R.id.okWeIn).performClick();
        Intent picker = nextStartedOrNull(null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service);
        assertNotNull("the wallpaper service is declared", app.getPackageManager().resolveService(bind, 0));
    }

    /** With the disguise on, a pattern cannot be picked: the dialog leads to the disguise settings instead. */
    @Test
    public void withTheDisguiseOnAPatternLeadsToTheDisguiseSettings() {
        AppPrefs.setEnableDisguise(true);
        EstablishCipherActivity cipher = LockSteps.<EstablishCipherActivity>build(new Intent(app, EstablishCipherActivity.class)).get();
        assertEquals(app.getString(R.string.makesure_youway, app.getString(R.string.faker_math)), modeText(cipher));
        clickRow(cipher, WidgetEstablish.WIDGET_PASS_TYPE);
        drainStarted();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listOfPicker)).performItemClick(0);
        assertNull("no pattern setup", nextStartedOrNull(KnitFstActivity.class));
        Dialog disguise = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.faker_kik_dg_detail), ((TextView) disguise.findViewById(R.id.tvTheDetail)).getText().toString());
        disguise.findViewById(R.id.tvOkAct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStartedOrNull(SetFakerActivity.class));
        assertEquals(2, KnitConfig.getInstance().getCipherType());
    }

    // ---- settings rows ----

    private EstablishActivity openSettingsFromHome() {
        Activity lock = openLockScreen();
        typePin(lock, oldPin);
        Activity home = build(nextStarted(MainActivity.class)).get();
        RecyclerView cards = home.findViewById(R.id.majorListFaker);
        layout(cards);
        cards.findViewHolderForAdapterPosition(7).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return LockSteps.<EstablishActivity>build(nextStarted(EstablishActivity.class)).get();
    }

    private static String modeText(Activity cipher) {
        return ((TextView) cipher.findViewById(R.id.tvNowYouMode)).getText().toString();
    }

    private View clickRow(Activity screen, int itemType) {
        View row = findRow(screen, itemType);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return findRow(screen, itemType);
    }

    private String rowTitle(Activity screen, int itemType) {
        return ((TextView) findRow(screen, itemType).findViewById(R.id.tvRootName)).getText().toString();
    }

    private String rowText(Activity screen, int itemType) {
        return ((TextView) findRow(screen, itemType).findViewById(R.id.tvWidgetContent)).getText().toString();
    }

    private View findRow(Activity screen, int itemType) {
        for (int listId : new int[]{R.id.upsetCipherList, R.id.establishList1}) {
            RecyclerView list = screen.findViewById(listId);
            if (list == null) continue;
            List<?> items = ((BasePlAdapter<?, ?>) list.getAdapter()).items;
            for (int pos = 0; pos < items.size(); pos++) {
                if (((WidgetEstablish) items.get(pos)).itemType == itemType) {
                    layout(list);
                    return list.findViewHolderForAdapterPosition(pos).itemView;
                }
            }
        }
        throw new AssertionError("no settings row of type " + itemType);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
    }

    // ---- the lock ----

    /** Draws the pattern through the given dots {row, column} with one finger. */
    private static void draw(Activity activity, int[][] dots) {
        WidgetKnitMotifs motifs = findMotifs(activity.getWindow().getDecorView());
        assertNotNull("no pattern view", motifs);
        if (motifs.getWidth() == 0) {
            motifs.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            motifs.layout(0, 0, 900, 900);
        }
        float cw = (motifs.getWidth() - motifs.getPaddingLeft() - motifs.getPaddingRight()) / 3f;
        float ch = (motifs.getHeight() - motifs.getPaddingTop() - motifs.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = motifs.getPaddingLeft() + dots[i][1] * cw + cw / 2;
            float y = motifs.getPaddingTop() + dots[i][0] * ch + ch / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, x, y, 0);
            motifs.dispatchTouchEvent(event);
            event.recycle();
            if (i == dots.length - 1) {
                MotionEvent up = MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0);
                motifs.dispatchTouchEvent(up);
                up.recycle();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static WidgetKnitMotifs findMotifs(View view) {
        if (view instanceof WidgetKnitMotifs) return (WidgetKnitMotifs) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WidgetKnitMotifs found = findMotifs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
