/*
 * Pattern-entry fragment. WidgetKnitMotifs reports when a drawing starts and when it finishes, and
 * onPatternDetected acts on the finished pattern according to mode. It encodes the pattern with
 * KnitSerializer and compares it with the first drawing or with the pattern stored in KnitConfig.
 * A wrong or too-short pattern switches the view to its Wrong display, reports the message to the
 * host and clears the drawing after the configured delayMillis.
 */
package com.selrenor.photolocker.screen.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.windowknit.WidgetKnitMotifs;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitSerializer;
import com.tencent.shadow.core.runtime.ShadowFragmentSupport;

import java.util.List;

public class KnitMotifsFragment extends BaseKnitFragment implements WidgetKnitMotifs.MotifsListener {

    private String savedPattern;
    private WidgetKnitMotifs motifsView;
    /**
     * Runs without an isAdded check; onDetach removes it from the view's queue.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            motifsView.clearPattern();
        }
    };

    /**
     * Earlier pending clears are cancelled, so only the latest error schedules one.
     */
    private void showWrongPattern(String message) {
        notifyCipherEntered(message);
        motifsView.setDisplayMode(WidgetKnitMotifs.DisplayMode.Wrong);

        motifsView.removeCallbacks(clearRunnable);
        motifsView.postDelayed(clearRunnable, AppLockManager.getInstance().getConfig().delayMillis);
    }

    @Override
    public int getKnitType() {
        // Type code 1 accompanies every result and error from this fragment.
        return 1;
    }

    @Override
    public void onPatternDetected(List<WidgetKnitMotifs.Motif> pattern) {
        // Outside confirm mode a pattern needs at least four cells. For example, three cells in
        // create mode shows the four-connection message and leaves mode unchanged. Confirm mode
        // skips the length check, so any drawing is compared with the first one.
        if ((pattern != null && pattern.size() >= 4) || mode == MODE_CONFIRM) {
            switch (mode) {
                // Unlike the digit fragment, create mode reports a result before switching to
                // confirm, so the host gets onResult with MODE_CREATE for the first drawing.
                case MODE_CREATE:
                    savedPattern = KnitSerializer.encodeMotifs(pattern);

                    notifyCompleted();

                    mode = MODE_CONFIRM;
                    notifyModeChanged();

                    motifsView.clearPattern();
                    break;
                case MODE_CONFIRM:
                    String patternStr = KnitSerializer.encodeMotifs(pattern);
                    if (TextUtils.equals(savedPattern, patternStr)) {
                        KnitConfig.getInstance().setCipherCanvas(savedPattern);
                        notifyCompleted();
                    } else {
                        showWrongPattern(getString(R.string.path_isn_right));
                    }
                    break;
                case MODE_VERIFY:
                    savedPattern = KnitSerializer.encodeMotifs(pattern);
                    String savedCipher = KnitConfig.getInstance().getCipherCanvas();

                    if (TextUtils.equals(savedPattern, savedCipher)) {
                        notifyCompleted();
                    } else {
                        showWrongPattern(getString(R.string.path_isn_right));
                    }
                    break;
                default:
                    break;
            }
        } else {
            showWrongPattern(getString(R.string.you_must_four_conn));
        }
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<WidgetKnitMotifs.Motif> pattern) {

    }

    /**
     * Starting a new drawing asks the host to reset its step state.
     */
    @Override
    public void onPatternStart() {
        notifyResetRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WidgetKnitMotifs view = new WidgetKnitMotifs(ShadowFragmentSupport.fragmentGetActivity(this));
        view.setTactileFeedbackEnabled(KnitConfig.getInstance().isKnitVibrate());

        view.setOnPatternListener(this);
        view.setInvisMotifs(KnitConfig.getInstance().isInvisCanvas());

        motifsView = view;
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        motifsView.removeCallbacks(clearRunnable);
    }
}
