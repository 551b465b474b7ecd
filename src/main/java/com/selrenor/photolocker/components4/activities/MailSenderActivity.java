package com.selrenor.photolocker.components4.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.PasswordInputPresenter;
import com.tencent.shadow.core.runtime.ShadowActivity;

import ui.contract.AccountContract;

/**
 * Screen for binding an email. The presenter validates, supplies the saved address and stores the
 * new one.
 */
public class MailSenderActivity extends BaseActivity<PasswordInputPresenter>
        implements AccountContract.AccountView, View.OnClickListener {
    /**
     * Request codes that tell the account-chooser result apart from the permission result.
     */
    private static final int REQUEST_CHOOSE_ACCOUNT = 1002;
    public static final int REQUEST_PERMISSIONS = 1000;
    private static final String EXTRA_BEGIN_FROM_START = "the_ont_begin";

    private AutoCompleteTextView emailInput;
    private boolean dropDownWasShowing;
    private String emailText;
    private boolean beginFromStart;
    private Button submitButton;

    /**
     * Static accessors used by the watcher, the editor listener and the click listener.
     */
    public static AutoCompleteTextView getEmailInput(MailSenderActivity mailSenderActivity) {
        return mailSenderActivity.emailInput;
    }

    public static Button getSubmitButton(MailSenderActivity mailSenderActivity) {
        return mailSenderActivity.submitButton;
    }

    public static void submitFromEditor(MailSenderActivity mailSenderActivity) {
        mailSenderActivity.submitEmail();
    }

    /**
     * The result comes back under request code i. b becomes beginFromStart, which opens
     * MainActivity after a save.
     */
    public static void start(ShadowActivity shadowActivity, boolean b, int i) {
        Intent intent = new Intent(shadowActivity, MailSenderActivity.class);
        intent.putExtra(EXTRA_BEGIN_FROM_START, b);
        shadowActivity.startActivityForResult(intent, i);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_mailsender;
    }

    @Override
    public PasswordInputPresenter preBuild() {
        return new PasswordInputPresenter();
    }

    @Override
    public void loadWidget() {
        submitButton = findViewById(R.id.tvOkAct);
        findViewById(R.id.ivWeBack).setOnClickListener(
                new MailSenderActivityClickListener(this));

        emailInput = findViewById(R.id.tvConveTheMail);

        submitButton.setOnClickListener(this);
        emailInput.addTextChangedListener(new EmailTextWatcher());
        emailInput.setOnEditorActionListener(
                editorActionListener);

        String savedEmail = presenter.getRetrieveEmail();
        if (!TextUtils.isEmpty(savedEmail)) {
            // Filling the text can open the suggestion dropdown. The posted dismiss runs after
            // that, so prefilled input shows no list.
            emailInput.setText(savedEmail);
            emailInput.setSelection(savedEmail.length());

            emailInput.post(new Runnable() {
                @Override
                public void run() {
                    getEmailInput(MailSenderActivity.this).dismissDropDown();
                }
            });

        } else {
            // With no address yet, a granted GET_ACCOUNTS lets chooseAccount offer the device's.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_PERMISSIONS);
        }

        beginFromStart = getIntent().getBooleanExtra(EXTRA_BEGIN_FROM_START, false);
    }

    public class EmailTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String email = getEmailInput(MailSenderActivity.this).getText().toString();
            // Submit is disabled for empty or whitespace-only input.
            if(TextUtils.isEmpty(email) || TextUtils.isEmpty(email.trim())){
                getSubmitButton(MailSenderActivity.this).setEnabled(false);
            } else {
                getSubmitButton(MailSenderActivity.this).setEnabled(true);
            }
        }
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME Done submits like the button, but only the button clears the security-email tab
            // dot.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitFromEditor(MailSenderActivity.this);
                return true;
            }

            return false;
        }
    };

    public static void closeFromView(MailSenderActivity mailSenderActivity, View view) {
        mailSenderActivity.closeScreen(view);
    }

    private void closeScreen(View view) {
        finish();
    }

    private void showDropDown() {
        emailInput.showDropDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the dropdown if it was showing at pause. The call is posted so it runs once the
        // view is attached again.
        if (dropDownWasShowing) {
            emailInput.post(() -> MailSenderActivity.this.showDropDown());
        }
    }

    @Override
    public void onPause() {
        // Read before super.onPause, while the popup state is still intact.
        dropDownWasShowing = emailInput.isPopupShowing();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, so the caller cannot tell a save from a back press by the
        // result code.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOkAct:
                submitEmail();
                AppPrefs.clearSecurityEmailTabDot();
                break;
            default:
                break;
        }
    }

    private void chooseAccount() {
        // Below API 26 the presenter supplies the account. From 26 the system chooser is limited
        // to "com.google" accounts.
        if (Build.VERSION.SDK_INT < 26) {
            Account accountToFil = presenter.getGoogleAccount();
            fillAccount(accountToFil);
        } else {
            Intent accountIntent = AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    new String[]{"com.google"},
                    null,
                    null,
                    null,
                    null);

            startActivityForResult(accountIntent, REQUEST_CHOOSE_ACCOUNT);
        }
    }

    @Override
    public void onEmailFormatWrong() {
        ToastUtil.showToast(getString(R.string.right_mailformat_need));
    }

    @Override
    public void onEmailInvalid() {
        ToastUtil.showToast(getString(R.string.right_mailformat_need));
    }

    @Override
    public void onEmailSaved() {
        // From the start flow, MainActivity is opened before this screen finishes with RESULT_OK.
        if (beginFromStart) {
            openMainScreen();
        }

        ToastUtil.showToast(getString(R.string.toast_localed));

        setResult(RESULT_OK);
        finish();
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                // chooseAccount runs once for each granted GET_ACCOUNTS entry in the result.
                if (Manifest.permission.GET_ACCOUNTS.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    chooseAccount();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful chooser result is read. data is assumed non-null whenever RESULT_OK is
        // returned.
        if (requestCode == REQUEST_CHOOSE_ACCOUNT && resultCode == RESULT_OK) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            String accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
            Account account = new Account(accountName, accountType);
            fillAccount(account);
        }

    }

    private void fillAccount(Account account) {
        // A missing or invalid account disables submit. A valid one fills the field, and the text
        // watcher then re-enables the button.
        if (account != null && !TextUtils.isEmpty(account.name) && presenter.checkPassword(account.name)) {
            emailText = account.name;
            emailInput.setText(emailText);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void submitEmail() {
        // The text is trimmed before validation. saveRetrieveEmail is called only when
        // checkPassword accepts it.
        emailText = emailInput.getText().toString().trim();
        if (presenter.checkPassword(emailText)) {
            presenter.saveRetrieveEmail(emailText);
        }
    }


}
