/*
 * Checks lock-screen input against the stored secrets in KnitConfig. Pattern input arrives through
 * onPatternDetected, and keypad input through onDigit, onDelete and onClear. Each verdict goes to
 * the attached widget's ResultCallback as step 3, with flag 1 for the pattern and flag 2 for
 * digits. attach must receive a widget that implements ResultCallback before any input arrives,
 * because verdicts call resultCallback without a null check; detach drops both references.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.text.TextUtils;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.windowknit.BaseKnitWindowWidget;
import com.selrenor.photolocker.controlview.windowknit.WidgetKnitDigit;
import com.selrenor.photolocker.controlview.windowknit.WidgetKnitMotifs;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.callbacks.ResultCallback;

import java.util.LinkedList;
import java.util.List;

public class KnitController implements WidgetKnitMotifs.MotifsListener, WidgetKnitDigit.OnNumPadListener {

    private final List<Integer> selectedMotifs = new LinkedList<>();
    private BaseKnitWindowWidget knitWidget;
    private ResultCallback resultCallback;

    @Override
    public void onPatternCellAdded(List<WidgetKnitMotifs.Motif> motifs) {

    }

    @Override
    public void onPatternDetected(List<WidgetKnitMotifs.Motif> motifs) {

        // A null or fewer-than-four-cell pattern is rejected before encoding, so it is never
        // compared with the stored pattern.
        if (motifs == null || motifs.size() < 4) {
            resultCallback.onError(3,
                    1,
                    AppLockManager.getInstance().getContext().getString(R.string.you_must_four_conn));
            return;
        }


        // The encoded string is compared verbatim with cipherCanvas, so the stored value must come
        // from the same encoding; cells (0,0),(0,1),(1,1),(2,1) give "0,0-0,1-1,1-2,1".
        String colePwd = KnitSerializer.encodeMotifs(motifs);

        KnitConfig knitConfig = KnitConfig.getInstance();
        String cipherCanvas = knitConfig.getCipherCanvas();
        // TextUtils.equals is null-safe and treats two nulls as equal.
        if (TextUtils.equals(colePwd, cipherCanvas)) {
            resultCallback.onResult(3, 1);
        } else {
            resultCallback.onError(3,
                    1,
                    AppLockManager.getInstance().getContext().getString(R.string.path_isn_right));
        }
    }

    @Override
    public void onDelete() {
        // Removes the newest digit and does nothing on an empty buffer.
        if (selectedMotifs.size() > 0) {
            selectedMotifs.remove(selectedMotifs.size() - 1);
        }
    }

    @Override
    public void onClear() {
        if (selectedMotifs.size() > 0) {
            selectedMotifs.clear();
        }
    }

    @Override
    public void onDigit(int digit) {
        // The code length is the configured columnCount. Digits past it are dropped, and a check
        // runs only when the buffer holds exactly that many.
        int COLUMN_COUNT = AppLockManager.getInstance().getConfig().columnCount;
        if (selectedMotifs.size() < COLUMN_COUNT) {
            selectedMotifs.add(digit);
        }
        if (selectedMotifs.size() != COLUMN_COUNT) {
            return;
        }
        // Example: with columnCount 4, the digits 1, 2, 3, 4 encode to "1-2-3-4", which must equal
        // cipherDigit for onResult(3, 2).
        String colePwd = KnitSerializer.encodePath(selectedMotifs);

        String cipherDigit = KnitConfig.getInstance().getCipherDigit();
        if (TextUtils.equals(colePwd, cipherDigit)) {
            resultCallback.onResult(3, 2);
        } else {
            resultCallback.onError(3,
                    2,
                    AppLockManager.getInstance().getContext().getString(R.string.cipher_does_right));
        }
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternStart() {

    }

    public void attach(BaseKnitWindowWidget view) {
        this.knitWidget = view;
        // Only a widget that implements ResultCallback supplies the verdict target; any other
        // widget leaves resultCallback unchanged.
        if (knitWidget instanceof ResultCallback) {
            this.resultCallback = (ResultCallback) knitWidget;
        }
    }

    public void detach() {
        this.knitWidget = null;
        this.resultCallback = null;
    }
}
