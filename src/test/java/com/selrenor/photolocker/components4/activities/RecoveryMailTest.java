package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.PreferenceHelper;
import com.selrenor.photolocker.controlview.others.TheMailFillerWidget;
import com.selrenor.photolocker.recyclerlist.adapters.BasePlAdapter;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.selrenor.photolocker.screen.fragments.MailConveyFragment;
import com.selrenor.photolocker.screen.fragments.MailInspectFragment;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.mhonor.ntwmrxb.R;
import codeserver.CodeServer;

import static com.selrenor.photolocker.components4.activities.LockSteps.*;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J: the recovery email, with the stand-in code server (stubs/codeserver) started on 127.0.0.1 and the app's
 * target-link setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryMailTest {
    private static final String ADDRESS = "owner+vault@example.com";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private CodeServer server;
    private File mailbox;

    @Before
    public void startCodeServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // preferences and the lock configuration are cached in static fields that outlive one test: a fresh install
        PreferenceHelper.getSharedPreferences(null).edit().clear().commit();
        KnitConfig.getInstance().setCipherDigit("");
        KnitConfig.getInstance().setCipherCanvas("");
        KnitConfig.getInstance().setCipherType(2);
        mailbox = temp.newFile("mailbox.txt");
        server = new CodeServer(mailbox).start(0);
        AppPrefs.setTargetLink("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopCodeServer() {
        server.stop();
    }

    /** Settings, security email: the form check refuses a malformed address, a good one is bound. */
    @Test
    public void settingsSecurityEmailChecksTheFormAndBindsTheAddress() {
        EstablishActivity.start(app, false);
        ActivityController<EstablishActivity> settings = build(nextStarted(EstablishActivity.class));
        clickSettingsRow(settings.get(), WidgetEstablish.WIDGET_PASS_MAIL);
        Intent mailIntent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(MailSenderActivity.class.getName(), mailIntent.getComponent().getClassName());
        ActivityController<MailSenderActivity> sender = build(mailIntent);
        MailSenderActivity screen = sender.get();
        EditText input = screen.findViewById(R.id.tvConveTheMail);
        Button ok = screen.findViewById(R.id.tvOkAct);

        input.setText("owner@example");
        ok.performClick();
        assertEquals(app.getString(R.string.right_mailformat_need), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", AppPrefs.getRetrieveEmail());

        input.setText("  " + ADDRESS + " ");
        ok.performClick();
        assertEquals(ADDRESS, AppPrefs.getRetrieveEmail());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Forgot on the lock screen sends a code to the bound address; a wrong code is
     * refused, the mailed one leads to setting a new PIN, which then unlocks.
     */
    @Test
    public void forgotSendsACodeToTheBoundAddressAndTheMailedCodeLeadsToANewPin() throws Exception {
        String oldPin = pin('1');
        String newPin = pin('7');
        setFirstPin(oldPin);
        AppPrefs.setRetrieveEmail(ADDRESS);

        Activity lock = openLockScreen();
        lock.findViewById(R.id.ivTheMost).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.llLostTheWord).performClick();
        ActivityController<ResetActivity> reset = build(nextStarted(ResetActivity.class));
        reset.get().findViewById(R.id.widgetMailing).performClick();
        ActivityController<MailInspectActivity> inspect = build(nextStarted(MailInspectActivity.class));
        MailInspectActivity mailScreen = inspect.get();

        EditText address = mailScreen.findViewById(R.id.tvConveTheMail);
        assertEquals(ADDRESS, address.getText().toString());
        assertFalse(address.isEnabled());
        mailScreen.findViewById(R.id.tvOkAct).performClick();
        waitUntil("the code step", () -> current(mailScreen) instanceof MailInspectFragment);
        String code = mailedCode(ADDRESS);

        typeCode(mailScreen, wrongCode(code));
        waitUntil("the wrong-code toast", () -> app.getString(R.string.fillit_again).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(mailScreen.isFinishing());

        typeCode(mailScreen, code);
        waitUntil("the mail screen to close", mailScreen::isFinishing);
        Intent setPin = nextStarted(KnitFstActivity.class);
        assertEquals(4, setPin.getIntExtra(BaseKnitFstActivity.EXTRA_DEAL_MODE, -1));
        ActivityController<KnitFstActivity> fst = build(setPin);
        typePin(fst.get(), newPin);
        typePin(fst.get(), newPin);
        assertTrue(fst.get().isFinishing());

        Activity lockAgain = openLockScreen();
        typePin(lockAgain, oldPin);
        assertNull("the old PIN still unlocks", nextStartedOrNull(MainActivity.class));
        typePin(lockAgain, newPin);
        assertNotNull(nextStartedOrNull(MainActivity.class));
    }

    /**
     * Forgot with no address bound yet: the recovery screen's form check refuses a malformed address; a good one is
     * bound and gets a code, and the mailed code is accepted.
     */
    @Test
    public void withNoBoundAddressTheRecoveryScreenChecksTheFormBindsAndChecksTheCode() throws Exception {
        ResetActivity.start(app, true);
        ActivityController<ResetActivity> reset = build(nextStarted(ResetActivity.class));
        reset.get().findViewById(R.id.widgetMailing).performClick();
        MailInspectActivity mailScreen = (MailInspectActivity) build(nextStarted(MailInspectActivity.class)).get();
        EditText address = mailScreen.findViewById(R.id.tvConveTheMail);
        assertTrue(address.isEnabled());

        address.setText("not an address");
        mailScreen.findViewById(R.id.tvOkAct).performClick();
        assertEquals(app.getString(R.string.right_mailformat_need), ShadowToast.getTextOfLatestToast());
        assertTrue(current(mailScreen) instanceof MailConveyFragment);
        assertEquals("", AppPrefs.getRetrieveEmail());
        assertFalse(mailbox.length() > 0);

        address.setText(ADDRESS);
        mailScreen.findViewById(R.id.tvOkAct).performClick();
        waitUntil("the code step", () -> current(mailScreen) instanceof MailInspectFragment);
        assertEquals(ADDRESS, AppPrefs.getRetrieveEmail());
        typeCode(mailScreen, mailedCode(ADDRESS));
        waitUntil("the mail screen to close", mailScreen::isFinishing);
        assertEquals(4, nextStarted(KnitFstActivity.class).getIntExtra(BaseKnitFstActivity.EXTRA_DEAL_MODE, -1));
    }

    /** Leaving the code step while a wrong code is being checked: the late answer finds no screen and is dropped. */
    @Test
    public void aWrongCodeAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        AppPrefs.setRetrieveEmail(ADDRESS);
        ResetActivity.start(app, true);
        build(nextStarted(ResetActivity.class)).get().findViewById(R.id.widgetMailing).performClick();
        ActivityController<MailInspectActivity> inspect = build(nextStarted(MailInspectActivity.class));
        inspect.get().findViewById(R.id.tvOkAct).performClick();
        waitUntil("the code step", () -> current(inspect.get()) instanceof MailInspectFragment);

        typeCode(inspect.get(), wrongCode(mailedCode(ADDRESS)));
        inspect.pause().stop().destroy();
        BurglarTest.waitForBackground();
        assertFalse(app.getString(R.string.fillit_again).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The reset screen's other row: the security answer set in settings opens the new-PIN setup; a wrong one does not. */
    @Test
    public void theSecurityAnswerSetInSettingsLeadsToANewPin() {
        EstablishActivity.start(app, false);
        ActivityController<EstablishActivity> settings = build(nextStarted(EstablishActivity.class));
        clickSettingsRow(settings.get(), WidgetEstablish.WIDGET_PASS_QUESTION_US);
        PassproActivity setScreen = (PassproActivity) build(nextStarted(PassproActivity.class)).get();
        ((EditText) setScreen.findViewById(R.id.etPassproAnswer)).setText("Elm Street School");
        setScreen.findViewById(R.id.tvOkAct).performClick();
        assertTrue(setScreen.isFinishing());
        assertFalse(AppPrefs.isProPass());

        ResetActivity.start(app, true);
        ActivityController<ResetActivity> reset = build(nextStarted(ResetActivity.class));
        reset.get().findViewById(R.id.widgetProblem).performClick();
        PassproActivity checkScreen = (PassproActivity) build(nextStarted(PassproActivity.class)).get();
        EditText answer = checkScreen.findViewById(R.id.etPassproAnswer);
        answer.setText("Oak Street School");
        checkScreen.findViewById(R.id.tvOkAct).performClick();
        assertEquals(app.getString(R.string.passpro_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(checkScreen.isFinishing());
        answer.setText("Elm Street School");
        checkScreen.findViewById(R.id.tvOkAct).performClick();
        assertTrue(checkScreen.isFinishing());
        assertEquals(4, nextStarted(KnitFstActivity.class).getIntExtra(BaseKnitFstActivity.EXTRA_DEAL_MODE, -1));
    }

    // ---- the mail screens ----

    private void clickSettingsRow(Activity settings, int itemType) {
        for (int listId : new int[]{R.id.upsetCipherList, R.id.establishList1}) {
            RecyclerView list = settings.findViewById(listId);
            List<?> items = ((BasePlAdapter<?, ?>) list.getAdapter()).items;
            for (int pos = 0; pos < items.size(); pos++) {
                if (((WidgetEstablish) items.get(pos)).itemType == itemType) {
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    list.layout(0, 0, 1080, list.getMeasuredHeight());
                    list.findViewHolderForAdapterPosition(pos).itemView.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no settings row of type " + itemType);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private void typeCode(FragmentActivity activity, String code) {
        TheMailFillerWidget boxes = activity.findViewById(R.id.mailinspect);
        for (int i = 0; i < code.length(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
    }

    /** The code with its last digit changed. */
    private static String wrongCode(String code) {
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    /** The newest mail to the address in the mailbox, as its reader would see it. */
    private String mailedCode(String address) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(mailbox.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("To: " + address + " ")) code = line.substring(line.lastIndexOf("Code: ") + 6).trim();
        }
        assertNotNull("no mail to " + address, code);
        return code;
    }
}
