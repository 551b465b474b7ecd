package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.PreferenceHelper;
import com.selrenor.photolocker.controlview.windowknit.WidgetKnitDigit;
import com.selrenor.photolocker.controlview.windowknit.WidgetKnitMotifs;
import com.selrenor.photolocker.notes.ui.NotesActivity;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.mhonor.ntwmrxb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B: the start from the launcher (consent, first passcode, home), the unlock on a later start, the
 * home cards, and the two pass-through screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app's preference files are cached in static fields, which outlive one test here
        PreferenceHelper.getSharedPreferences(null).edit().clear().commit();
        // so is the lock configuration (loaded once per process): back to a fresh install
        KnitConfig.getInstance().setCipherDigit("");
        KnitConfig.getInstance().setCipherCanvas("");
        KnitConfig.getInstance().setCipherType(2);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---------- first run ----------

    @Test
    public void firstRunGoesThroughConsentAndPinSetupToHome() {
        assertTrue(app instanceof PhFakerApplication);
        Activity splash = startSplash();
        // the consent view comes after two seconds, with the privacy link and OK
        assertEquals(View.GONE, splash.findViewById(R.id.viewLeadSp).getVisibility());
        idle(2100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewLeadSp).getVisibility());
        assertNull("nothing may start before the consent is given", shadowOf(app).getNextStartedActivity());
        TextView policy = splash.findViewById(R.id.tvStrtagy);
        assertTrue(policy.getText().toString().contains("Privacy Policy"));
        policy.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(StartagyActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://maker.example/privacy-policy", web.getStringExtra("DATA_LINK"));

        splash.findViewById(R.id.okWeIn).performClick();
        assertTrue(AppPrefs.isFirstInitFinish());
        Intent setup = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(KnitFstActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(2, setup.getIntExtra(BaseKnitFstActivity.EXTRA_PASS_MODE, -1));
        assertEquals(setup.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        assertNull("one start only (handleStart runs once)", shadowOf(app).getNextStartedActivity());

        KnitFstActivity fst = Robolectric.buildActivity(KnitFstActivity.class, setup).setup().get();
        idle(0);
        TextView hint = fst.findViewById(R.id.tvWidgetKiking);
        assertEquals(fst.getString(R.string.now_fillin_one_cipher), hint.getText().toString());
        typeDigits(fst, "1357");
        assertEquals(fst.getString(R.string.fillin_it_once), hint.getText().toString());
        assertEquals("", nullToEmpty(KnitConfig.getInstance().getCipherDigit()));
        typeDigits(fst, "1357");

        assertEquals("1-3-5-7", KnitConfig.getInstance().getCipherDigit());
        assertEquals(2, KnitConfig.getInstance().getCipherType());
        assertEquals(fst.getString(R.string.native_the_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(fst.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fst).getResultCode());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        idle(0);
        RecyclerView cards = main.findViewById(R.id.majorListFaker);
        assertEquals(9, cards.getAdapter().getItemCount());
    }

    @Test
    public void wrongConfirmationKeepsThePinUnset() {
        Intent setup = firstRunUpToSetup();
        KnitFstActivity fst = Robolectric.buildActivity(KnitFstActivity.class, setup).setup().get();
        idle(0);
        typeDigits(fst, "1111");
        typeDigits(fst, "2222");
        TextView hint = fst.findViewById(R.id.tvWidgetKiking);
        assertEquals(fst.getString(R.string.cipher_does_right), hint.getText().toString());
        assertTrue(KnitConfig.getInstance().getCipherDigit() == null || KnitConfig.getInstance().getCipherDigit().isEmpty());
        assertFalse(fst.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstRunPatternSetupToHome() {
        Intent setup = firstRunUpToSetup();
        KnitFstActivity fst = Robolectric.buildActivity(KnitFstActivity.class, setup).setup().get();
        idle(0);
        // the link under the pad switches to the pattern
        fst.findViewById(R.id.tvKnitWayChange).performClick();
        idle(0);
        TextView hint = fst.findViewById(R.id.tvWidgetKiking);
        assertEquals(fst.getString(R.string.unknit_path_for), hint.getText().toString());
        WidgetKnitMotifs motifs = find(fst.getWindow().getDecorView(), WidgetKnitMotifs.class);
        assertNotNull(motifs);
        layout(motifs);

        // three dots are too few
        draw(motifs, 0, 0, 0, 1, 0, 2);
        assertEquals(fst.getString(R.string.you_must_four_conn), hint.getText().toString());
        idle(600);
        draw(motifs, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(fst.getString(R.string.path_need_once), hint.getText().toString());
        draw(motifs, 0, 0, 0, 1, 0, 2, 1, 2);

        assertEquals("0,0-0,1-0,2-1,2", KnitConfig.getInstance().getCipherCanvas());
        assertEquals(1, KnitConfig.getInstance().getCipherType());
        assertEquals(fst.getString(R.string.path_collected), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    // ---------- unlock on a later start ----------

    @Test
    public void laterStartShowsTheLockAndTheRightPinOpensHome() {
        KnitActivity lock = laterStartLock();
        typeDigits(lock, "2468");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull("the right PIN opens home", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongPinIsRejectedAndCountedUntilTheResetOffer() {
        KnitActivity lock = laterStartLock();
        for (int attempt = 1; attempt <= 4; attempt++) {
            typeDigits(lock, "1111");
            idle(1100);
        }
        assertNull("a wrong PIN does not open home", shadowOf(app).getNextStartedActivity());
        assertFalse(lock.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof IdentifyDialog);
        // the fifth failure reaches the limit and offers the reset
        typeDigits(lock, "1111");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IdentifyDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the right PIN still works afterwards
        dialog.dismiss();
        idle(1100);
        typeDigits(lock, "2468");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotInTheLockMenuOpensReset() {
        KnitActivity lock = laterStartLock();
        lock.findViewById(R.id.ivTheMost).performClick();
        idle(0);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        View forgot = menu.getContentView().findViewById(R.id.llLostTheWord);
        forgot.performClick();
        Intent reset = shadowOf(app).getNextStartedActivity();
        assertEquals(ResetActivity.class.getName(), reset.getComponent().getClassName());
    }

    @Test
    public void laterStartWithPatternShowsThePatternLock() {
        AppPrefs.setFirstInitFinish(true);
        KnitConfig.getInstance().setCipherCanvas("0,0-1,1-2,2-2,1");
        KnitConfig.getInstance().setCipherType(1);
        startSplash();
        Intent lockIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(KnitActivity.class.getName(), lockIntent.getComponent().getClassName());
        KnitActivity lock = Robolectric.buildActivity(KnitActivity.class, lockIntent).setup().get();
        idle(0);
        WidgetKnitMotifs motifs = find(lock.getWindow().getDecorView(), WidgetKnitMotifs.class);
        layout(motifs);
        draw(motifs, 0, 0, 0, 1, 0, 2, 1, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(600);
        // from the corner straight to the opposite corner passes the middle dot
        draw(motifs, 0, 0, 2, 2, 2, 1);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------- home cards ----------

    @Test
    public void homeCardsOpenTheirScreens() {
        String[] expected = {
                DocsAdPhoActivity.class.getName(), DocsAdPhoActivity.class.getName(),
                KnitMajorActivity.class.getName(), null /* notification box or its permission guide */,
                SetFakerActivity.class.getName(), PlMediaInfosActivity.class.getName(),
                BurglarActivity.class.getName(), EstablishActivity.class.getName(), NotesActivity.class.getName()};
        for (int card = 0; card < expected.length; card++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(0);
            RecyclerView cards = main.findViewById(R.id.majorListFaker);
            layout(cards);
            View item = cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.viewPlmajor);
            item.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("card " + card, next);
            String target = next.getComponent().getClassName();
            if (expected[card] != null) {
                assertEquals("card " + card, expected[card], target);
            } else {
                assertTrue("card " + card + " -> " + target, target.equals(ShortCubeActivity.class.getName())
                        || target.equals(LeadShortCubeActivity.class.getName()));
            }
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drop anything else the card started
            }
        }
    }

    @Test
    public void notificationBannerOpensSettingsAndCanBeHidden() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        View banner = main.findViewById(R.id.appNotification);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(EstablishActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.closeNoti).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    // ---------- the pass-through screens ----------

    @Test
    public void theOnlyWayToMajorGoesBackToTheStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TheOnlyWayToMajorActivity way = Robolectric.buildActivity(TheOnlyWayToMajorActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertTrue(way.isFinishing());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cenFinishesEverythingAndStartsTheGuardService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CenActivity cen = Robolectric.buildActivity(CenActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertTrue(cen.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(KnitGlobalService.class.getName(), service.getComponent().getClassName());
    }

    // ---------- helpers ----------

    private Activity startSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(0);
        return splash;
    }

    private Intent firstRunUpToSetup() {
        Activity splash = startSplash();
        idle(2100);
        splash.findViewById(R.id.okWeIn).performClick();
        shadowOf(app).getNextStartedActivity();
        return shadowOf(splash).getNextStartedActivityForResult().intent;
    }

    /** A later start: the first run left the consent done and the PIN 2468 set. */
    private KnitActivity laterStartLock() {
        AppPrefs.setFirstInitFinish(true);
        KnitConfig.getInstance().setCipherDigit("2-4-6-8");
        KnitConfig.getInstance().setCipherType(2);
        Activity splash = startSplash();
        assertTrue(splash.isFinishing());
        Intent lockIntent = shadowOf(app).getNextStartedActivity();
        while (lockIntent != null && !KnitActivity.class.getName().equals(lockIntent.getComponent().getClassName())) {
            lockIntent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the lock shows", lockIntent);
        KnitActivity lock = Robolectric.buildActivity(KnitActivity.class, lockIntent).setup().get();
        idle(0);
        assertNotNull(find(lock.getWindow().getDecorView(), WidgetKnitDigit.class));
        return lock;
    }

    private static void typeDigits(Activity activity, String digits) {
        WidgetKnitDigit pad = find(activity.getWindow().getDecorView(), WidgetKnitDigit.class);
        assertNotNull("digit pad", pad);
        for (char c : digits.toCharArray()) {
            View key = findTagged(pad, String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
        idle(300);
    }

    /** Draws through the given (row, column) dots with one finger. */
    private static void draw(WidgetKnitMotifs view, int... cells) {
        long t = SystemClock.uptimeMillis();
        float cw = view.getWidth() / 3f;
        float ch = view.getHeight() / 3f;
        for (int i = 0; i < cells.length; i += 2) {
            float x = cells[i + 1] * cw + cw / 2;
            float y = cells[i] * ch + ch / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 2) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(0);
    }

    private static void layout(View view) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static View findTagged(View view, Object tag) {
        if (tag.equals(view.getTag()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTagged(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
