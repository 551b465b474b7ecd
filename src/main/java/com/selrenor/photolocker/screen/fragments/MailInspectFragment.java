/*
 * Email code check screen. onCreateView reads the expected code from AppPrefs and opens the soft
 * keyboard, and the filler widget reports each entered code through onCodeEntered. The code pair
 * goes to PostUtils.findTheCodeCorrect. While a check is pending, further entries are ignored, and
 * the guard reopens 300 ms after either answer. A failure shows a retry toast and clears the
 * input. A success waits 200 ms, then shows a toast, opens the preview lock for the current cipher
 * type and finishes the host activity.
 */
package com.selrenor.photolocker.screen.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.apputil.email.BasePostCallback;
import com.selrenor.photolocker.apputil.email.PostRes;
import com.selrenor.photolocker.apputil.email.PostUtils;
import com.selrenor.photolocker.components4.activities.MailInspectActivity;
import com.selrenor.photolocker.controlview.others.TheMailFillerWidget;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.tencent.shadow.core.runtime.ShadowActivity;

public class MailInspectFragment extends Fragment implements TheMailFillerWidget.CodeCheckingCallback {
    private TheMailFillerWidget mailFillerView;
    private String expectedCode;
    /**
     * True from submission until 300 ms after the callback answers; entries arriving in that
     * window are dropped.
     */
    private boolean submitting;

    /**
     * Does nothing when the fragment has no activity or that activity is already finishing, which
     * covers a delayed call arriving after the screen closed. fromStart stays false unless the
     * host is MailInspectActivity.
     */
    private void finishWithResult() {
        if (getActivity() != null && !((ShadowActivity) getActivity()).isFinishing()) {
            boolean fromStart = false;
            if (getActivity() instanceof MailInspectActivity) {
                fromStart = ((MailInspectActivity) getActivity()).getFromStart();
            }

            ToastUtil.showToast(getString(R.string.code_correctly));

            AppLockManager.getInstance().launchPreviewLock((ShadowActivity) getActivity(),
                    KnitConfig.getInstance().getCipherType(), fromStart);
            ((ShadowActivity) getActivity()).finish();
        }
    }

    @Override
    public void onCodeEntered(String inputCode) {
        if (!submitting) {
            submitting = true;
            PostUtils.findTheCodeCorrect(expectedCode, inputCode, new BasePostCallback() {
                @Override
                public void failure(PostRes postRes) {
                    scheduleSubmitReset();
                    // the answer may come after the user has left the screen
                    if (isAdded()) {
                        showRetryMessage();
                    }
                }

                @Override
                public void success(PostRes postRes) {
                    scheduleSubmitReset();
                    // Unlike failure, success does not check isAdded; the delayed finishWithResult
                    // does its own activity check.
                    scheduleFinish();
                }
            });
        }
    }

    private void showRetryMessage() {
        ToastUtil.showToast(getString(R.string.fillit_again));
        mailFillerView.clearInput();
    }

    private void scheduleFinish() {
        // The no-argument Handler binds to the calling thread's looper, so the thread that
        // delivers the success callback must have one.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                MailInspectFragment.this.finishWithResult();
            }
        }, 200);
    }

    private void scheduleSubmitReset() {
        ThreadUtils.postDelayed(new Runnable() {

            public void run() {
                MailInspectFragment.this.submitting = false;
            }
        }, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_mailinspect, null);
        mailFillerView = view.findViewById(R.id.mailinspect);
        mailFillerView.setCodeCheckingCallback(this);

        expectedCode = AppPrefs.getRetrieveEmail();

        showKeyboard(getActivity());
        return view;
    }

    /**
     * context is dereferenced before the null check, which covers only the service lookup, so
     * callers must pass a non-null context.
     */
    public void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
        if (inputMethodManager != null) {
            //如果软键盘没有被显示，则显示出来。否则隐藏软键盘
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
