/*
 * PIN-entry fragment. The WidgetKnitDigit pad reports digits, deletions and clears, and the digits
 * collect in a list until it holds columnCount of them from the AppLockManager config. At that
 * point the pad is locked, and 200 ms later checkDigits encodes the list and acts on the mode.
 * Create stores the code and switches to confirm; confirm saves it to KnitConfig when both entries
 * match; verify compares it with the stored code. A mismatch flashes an error, reports it to the
 * host and clears the pad one second later.
 */
package com.selrenor.photolocker.screen.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.windowknit.WidgetKnitDigit;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitSerializer;
import com.tencent.shadow.core.runtime.ShadowFragmentSupport;

import java.util.LinkedList;
import java.util.List;

public class KnitDigitFragment extends BaseKnitFragment implements WidgetKnitDigit.OnNumPadListener {

    /**
     * Holds the first entry between create and confirm; in verify mode it is overwritten with the
     * latest attempt.
     */
    private String savedCipher;
    private final List<Integer> digits = new LinkedList<>();
    private WidgetKnitDigit digitPad;
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                digits.clear();
                digitPad.reset();
                notifyModeChanged();
            }
        }
    };

    /**
     * Example with columnCount 4: entering 1,2,3,4 in create mode stores their encoding and moves
     * to confirm. Entering 1,2,3,5 next yields a different encoding, so the error path runs and
     * mode stays confirm for another try.
     */
    private void checkDigits() {
        switch (mode) {
            case MODE_CREATE:
                savedCipher = KnitSerializer.encodePath(digits);
                digits.clear();
                mode = MODE_CONFIRM;
                notifyModeChanged();
                digitPad.reset();
                break;
            case MODE_CONFIRM:
                String cipherDigit = KnitSerializer.encodePath(digits);
                if (TextUtils.equals(savedCipher, cipherDigit)) {
                    KnitConfig.getInstance().setCipherDigit(savedCipher);
                    notifyCompleted();
                } else {
                    showError(getString(R.string.cipher_does_right));
                }
                break;
            case MODE_VERIFY:
                String savedDigitCipher = KnitConfig.getInstance().getCipherDigit();
                savedCipher = KnitSerializer.encodePath(digits);
                if (TextUtils.equals(savedCipher, savedDigitCipher)) {
                    notifyCompleted();
                } else {
                    showError(getString(R.string.cipher_does_right));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any pending clear is cancelled before a new one is posted, so two quick errors still give a
     * full second of error display counted from the latest one.
     */
    private void showError(String message) {
        digitPad.showError();
        digitPad.removeCallbacks(clearRunnable);
        digitPad.postDelayed(clearRunnable, 1000);

        notifyCipherEntered(message);
    }

    @Override
    public void onDelete() {
        if (digits.size() > 0) {
            digits.remove(digits.size() - 1);
        }
    }

    @Override
    public void onClear() {
        if (digits.size() > 0) {
            digits.clear();
        }
    }

    @Override
    public void onDigit(int digit) {
        if (digits.size() == 0) {
            notifyResetRequested();
        }
        if (digits.size() < AppLockManager.getInstance().getConfig().columnCount) {
            digits.add(digit);
        }

        // The check fires when the count reaches columnCount exactly. The pad is locked, and
        // checkDigits runs 200 ms later only if the fragment is still added.
        if (digits.size() == AppLockManager.getInstance().getConfig().columnCount) {
            digitPad.lock();
            digitPad.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        checkDigits();
                    }
                }
            }, 200);
        }
    }

    @Override
    public int getKnitType() {
        // Type code 2 tags every result and error from this fragment; the pattern fragment uses 1.
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WidgetKnitDigit view = (WidgetKnitDigit) LayoutInflater.from(ShadowFragmentSupport.fragmentGetActivity(this))
                .inflate(R.layout.knit_digiter, null);
        view.setTactileFeedbackEnabled(KnitConfig.getInstance().isKnitVibrate());
		view.setOnNumPadListener( this );

        digitPad = view;

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        digitPad.removeCallbacks(clearRunnable);
    }
}
