/*
 * Shared base for the lock-entry fragments. It holds the entry mode (create, confirm or verify)
 * and a ResultCallback host, and subclasses report progress through the notify methods, each call
 * tagged with the mode and the subclass's getKnitType code. The mode travels in the arguments
 * bundle written by setModeArguments and is read in onCreate. Because onAttach runs first and
 * binds the listener from the converted plugin context, the first step change already reaches the
 * host. onDetach drops the listener, so later notifications go nowhere.
 */
package com.selrenor.photolocker.screen.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.selrenor.photolocker.talentlockers.callbacks.ResultCallback;
import com.selrenor.photolocker.talentlockers.callbacks.StepCallback;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowFragmentSupport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseKnitFragment extends Fragment {
    public static final int MODE_CREATE = 1;
    public static final int MODE_CONFIRM = 2;
    public static final int MODE_VERIFY = 3;

    public static final String ARG_MODE = "the_one_cipher_st";
    public static final String ARG_PROFILE_FLAG = "the_one_pf";

    /**
     * Stays 0 when no arguments were set or ARG_MODE is absent, since getInt defaults to 0. That
     * value matches none of the three modes, so the subclass switches fall through to default.
     */
    public int mode;
    public ResultCallback listener;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeAnnotation {
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        mode = args.getInt(ARG_MODE);
        notifyModeChanged();
    }

    /**
     * Must run before the fragment is created, because loadArguments reads the bundle only once,
     * in onCreate. A later call leaves mode unchanged.
     */
    public void setModeArguments(@ModeAnnotation int mode, boolean showBack) {
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putBoolean(ARG_PROFILE_FLAG, showBack);
        setArguments(args);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only a host that also implements StepCallback gets step events; a plain ResultCallback host
     * receives just results and errors.
     */
    public void notifyModeChanged() {
        if (listener != null && listener instanceof StepCallback) {
            ((StepCallback) listener).onStepChanged(mode);
        }
    }

    public void notifyResetRequested() {
        if (listener != null && listener instanceof StepCallback) {
            ((StepCallback) listener).onStepReset();
        }
    }

    public void notifyCipherEntered(String cipher) {
        if (listener != null) {
            listener.onError(mode, getKnitType(), cipher);
        }
    }

    public void notifyCompleted() {
        if (listener != null) {
            listener.onResult(mode, getKnitType());
        }
    }

    @Override
    public void onAttach(Context context) {
        Context shadowContext = ShadowFragmentSupport.toPluginContext(context);
        onAttachShadowContext(shadowContext);
        bindListener(shadowContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    public void bindListener(Context context) {
        if (context instanceof ResultCallback) {
            listener = (ResultCallback) context;
        }
    }

    /**
     * Binding the listener here is limited to SDK levels below 23; from 23 on, onAttach(Context)
     * does the binding.
     */
    public void onAttach(ShadowActivity shadowActivity) {
        ShadowActivity activity = (ShadowActivity) ShadowFragmentSupport.toPluginContext(shadowActivity);
        onAttachShadowActivity(activity);

        if (Build.VERSION.SDK_INT < 23) {
            bindListener(activity);
        }
    }

    private void onAttachShadowActivity(ShadowActivity activity) {
        superOnAttach(activity);
    }

    private void onAttachShadowContext(Context context) {
        superOnAttach(context);
    }

    private void superOnAttach(Context context) {
        super.onAttach((Context) ShadowFragmentSupport.toOriginalContext(context));
    }

    private void superOnAttach(ShadowActivity activity) {
        super.onAttach((Activity) ShadowFragmentSupport.toOriginalContext(activity));
    }

    public abstract int getKnitType();
}
