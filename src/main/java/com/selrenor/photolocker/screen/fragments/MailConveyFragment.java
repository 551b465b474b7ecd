/*
 * Collects the user's recovery mail address, asks the server to send a verification code to it,
 * then moves on to the code-checking screen. When an address is already stored, the field is
 * filled in and locked, and the button is enabled at once; otherwise a watcher enables the button
 * only for non-blank text. Both the button and the keyboard's Done action go through submitMail,
 * which checks and stores the address before sendCode posts it. sendCode either waits for the
 * callback or, inside the resend window, skips straight to the next screen.
 */
package com.selrenor.photolocker.screen.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.apputil.email.BasePostCallback;
import com.selrenor.photolocker.apputil.email.PostRes;
import com.selrenor.photolocker.apputil.email.PostUtils;
import com.selrenor.photolocker.controlview.others.FillTheMailTvAutoWidget;
import com.selrenor.photolocker.photoschema.persenter.PasswordInputPresenter;
import com.selrenor.photolocker.screen.dialogs.ProgressDialog;

public class MailConveyFragment extends Fragment implements View.OnClickListener {

    public static final int REQUEST_CODE = 1;

    private FillTheMailTvAutoWidget mailInput;
    private Button okButton;

    private PasswordInputPresenter mailValidator;
    /**
     * Address last submitted or loaded from preferences; sendCode posts whatever is held here.
     */
    private String mailAddress;
    private ProgressDialog progressDialog;
    /**
     * Time of the last successful send in epoch milliseconds. It starts at 0, so the first send
     * from a new instance always goes out, and failures leave it unchanged so the user can retry
     * at once.
     */
    private long lastSendTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailValidator = new PasswordInputPresenter();
    }

    /**
     * Chooses between a locked, prefilled field and an editable one; only the editable branch
     * installs the watcher and the Done handler, so a stored address can't be changed from this
     * screen.
     */
    private void initViews(View paramView) {
        mailInput = paramView.findViewById(R.id.tvConveTheMail);
        okButton = paramView.findViewById(R.id.tvOkAct);
        mailAddress = AppPrefs.getRetrieveEmail();
        if (!TextUtils.isEmpty(mailAddress)) {
            mailInput.setText(mailAddress);
            mailInput.setEnabled(false);
            // The dismissal is posted so it runs after setText has been handled, closing any
            // suggestion list the new text would have opened.
            mailInput.post(new Runnable() {
                @Override
                public void run() {
                    mailInput.dismissDropDown();
                }
            });
            okButton.setEnabled(true);
        } else {
            mailInput.setEnabled(true);
            mailInput.addTextChangedListener(new MailTextWatcher());
            mailInput.setOnEditorActionListener(editorActionListener);
            okButton.setEnabled(false);
        }
        okButton.setOnClickListener(this);
    }

    private void sendCode() {
        long current = System.currentTimeMillis();
        // a code sent less than two minutes ago is not sent again
        if ((current - lastSendTime) / 60000 > 1) {
            showProgress();
            PostUtils.nowSendMail(mailAddress, new BasePostCallback() {
                @Override
                public void failure(PostRes paramParent) {
                    String errorMsg = getString(R.string.make_err);
                    // Uses the server's message when the result carries a non-empty one; a null
                    // result or empty message falls back to the generic error text.
                    String displayMsg = paramParent != null && !TextUtils.isEmpty(paramParent.msg)
                            ? paramParent.msg
                            : errorMsg;
                    hideProgress();
                    ToastUtil.showToast(displayMsg);
                }

                @Override
                public void success(PostRes paramParent) {
                    hideProgress();
                    ToastUtil.showToast(getString(R.string.code_correctly));
                    // The timestamp is taken from before the request, so the window is counted
                    // from when the send began.
                    lastSendTime = current;
                    openNextFragment();
                }
            });
        } else
            openNextFragment();
    }

    private void openNextFragment() {
        // Replaces the container content with the code check screen and adds the change to the
        // back stack, so Back returns to this address screen.
        FragmentTransaction supportFragmentManager = getFragmentManager().beginTransaction();
        supportFragmentManager.replace(R.id.frameContainer, new MailInspectFragment());
        supportFragmentManager.addToBackStack(null);
        supportFragmentManager.commit();
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
            // Only Done is handled and consumed; any other action returns false so the widget's
            // default handling still runs.
            if (action == EditorInfo.IME_ACTION_DONE) {
                submitMail();
                return true;
            }
            return false;
        }
    };

    private void submitMail() {
        // Surrounding whitespace is trimmed before the check, so the saved and sent address
        // carries none.
        mailAddress = mailInput.getText().toString().trim();
        // Saving happens before the send, so the address stays stored even if the request then
        // fails.
        if (mailValidator.checkPassword(mailAddress)) {
            mailValidator.saveRetrieveEmail(mailAddress);
            sendCode();
        } else
            ToastUtil.showToast(getString(R.string.right_mailformat_need));
    }

    @Override
    public void onClick(View paramView) {
        if (paramView.getId() != R.id.tvOkAct)
            return;
        submitMail();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflated with a null parent, so the layout_ attributes on the root element are not
        // applied.
        View paramView = paramLayoutInflater.inflate(R.layout.fragment_mailconvey, null);
        initViews(paramView);
        return paramView;
    }

    /**
     * Enables the button only while the field holds something other than whitespace; e.g. "a"
     * enables it and "   " disables it.
     */
    public class MailTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            String content = mailInput.getText().toString();
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim()))
                okButton.setEnabled(true);
            else
                okButton.setEnabled(false);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
    }

    public void showProgress() {
        // The dialog is created once and reused, and the isShowing check keeps a second show from
        // stacking.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
