package com.selrenor.photolocker.components4.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.shortcube.ShortCubeHandler;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.selrenor.photolocker.talentlockers.callbacks.ActionCallback;
import com.selrenor.photolocker.talentlockers.callbacks.ShortCubeTimer;
import com.tencent.shadow.plugin.ConvertUtil;

/**
 * Guide screen that plays a chained animation. Each animation's end, handled in onAnimationEnd,
 * starts the next one. If the shortcut is already usable, the screen forwards to
 * SetShortCubeActivity instead.
 */
public class LeadShortCubeActivity extends BaseActivity
        implements Animation.AnimationListener, View.OnClickListener {

    public RelativeLayout topLayout;
    public FrameLayout frameTop;
    public AnimationSet cubeTwoShowAnim;
    public AnimationSet cubeThreeSlideAnim;
    public AnimationSet cubeThreeShowAnim;
    public AnimationSet cubeFourSlideAnim;
    public AnimationSet cubeFourShowAnim;
    public AnimationSet frameTopAnim;
    public AnimationSet frameTopEndAnim;
    public AnimationSet topLayoutAnim;
    public LinearLayout cubeOne;
    public LinearLayout cubeTwo;
    public LinearLayout cubeThree;
    public LinearLayout cubeFour;
    public TextView lengthText;
    public View logoOne;
    public View logoTwo;
    public View logoThree;
    public TextView setShortCubeButton;

    /**
     * Delay in milliseconds between the first resume and the start of the animation chain.
     */
    private static final int RESUME_DELAY = 250;

    private Handler handler = new Handler();
    private String destFrom;
    private ShortCubeTimer shortCubeSetter;
    /**
     * Set once the chain has started, so later resumes, such as coming back from settings, do not
     * replay it.
     */
    private boolean hasStarted;
    private AnimationSet cleanupAnim;

    @Override
    public int loadViewLayout() {
        return R.layout.activity_shortcubelead;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateTheBack();

        // May be null. It is forwarded to SetShortCubeActivity only when it is non-empty.
        destFrom = getIntent().getStringExtra("dest_from");
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!hasStarted){
            handler.postDelayed(() -> markReady(), RESUME_DELAY);
        }

        // Any setter still running from an earlier click is stopped on return, before the
        // usability check.
        if(shortCubeSetter != null){
            shortCubeSetter.stop();
            shortCubeSetter = null;
        }

        // This check runs on every resume. It is how the screen moves on after onSuccess
        // brings it back to the front.
        if(ShortCubeHandler.canUseShortCube()){
            Intent routeIntent = new Intent(LeadShortCubeActivity.this,
                    SetShortCubeActivity.class);
            if(!TextUtils.isEmpty(destFrom)) {
                routeIntent.putExtra("dest_from", destFrom);
            }
            startActivity(routeIntent);

            killTheTarget();
        }
    }

    private void markReady() {
        resetViews();
        hasStarted = true;
    }

    /**
     * Returns every animated view to its start state: logos and cubes two to four are hidden. Then
     * cubeTwoShowAnim starts, and its end drives the rest of the chain.
     */
    private void resetViews() {
        topLayout.clearAnimation();
        frameTop.clearAnimation();

        cubeOne.clearAnimation();

        logoOne.clearAnimation();
        logoOne.setVisibility(View.INVISIBLE);

        logoTwo.clearAnimation();
        logoTwo.setVisibility(View.INVISIBLE);

        logoThree.clearAnimation();
        logoThree.setVisibility(View.INVISIBLE);

        cubeTwo.clearAnimation();
        cubeTwo.setVisibility(View.INVISIBLE);

        cubeThree.clearAnimation();
        cubeThree.setVisibility(View.INVISIBLE);

        cubeFour.clearAnimation();
        cubeFour.setVisibility(View.INVISIBLE);

        cubeTwo.startAnimation(cubeTwoShowAnim);
        cubeTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    /**
     * Chain order: cubeTwoShow, cubeThreeShow, cubeFourShow, frameTop, topLayout, cubeThreeSlide,
     * cubeFourSlide, frameTopEnd. Matching is by identity, so each step must start the same
     * AnimationSet instance that was built in loadWidget. frameTopEndAnim matches no branch, so
     * the chain stops there.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == cubeTwoShowAnim) {
            cubeTwo.clearAnimation();

            cubeThree.setVisibility(View.VISIBLE);
            cubeThree.startAnimation(cubeThreeShowAnim);
            return;
        }

        if (animation == cubeThreeShowAnim) {
            cubeThree.clearAnimation();

            cubeFour.setVisibility(View.VISIBLE);
            cubeFour.startAnimation(cubeFourShowAnim);
            return;
        }

        if (animation == cubeFourShowAnim) {
            cubeFour.clearAnimation();

            frameTop.startAnimation(frameTopAnim);
            return;
        }

        if (animation == frameTopAnim) {
            cubeTwo.clearAnimation();
            // This animation is loaded fresh and has no listener, so it adds no step to the chain.
            cubeTwo.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.shortcubeheadinvis));

            // The counter reads 1, 2 and 3 as each logo becomes visible.
            lengthText.setText(String.format(getString(R.string.shortcube_hasead), "1"));

            logoOne.setVisibility(View.VISIBLE);

            topLayout.setVisibility(View.VISIBLE);
            topLayout.startAnimation(topLayoutAnim);
            return;
        }

        if (animation == topLayoutAnim) {
            cubeThree.startAnimation(cubeThreeSlideAnim);
            return;
        }

        if (animation == cubeThreeSlideAnim) {
            cubeThree.clearAnimation();
            cubeThree.setVisibility(View.INVISIBLE);

            logoTwo.setVisibility(View.VISIBLE);

            lengthText.setText(String.format(getString(R.string.shortcube_hasead), "2"));

            cubeFour.startAnimation(cubeFourSlideAnim);
            return;
        }

        if (animation == cubeFourSlideAnim) {
            cubeFour.clearAnimation();
            cubeFour.setVisibility(View.INVISIBLE);

            logoThree.setVisibility(View.VISIBLE);

            lengthText.setText(String.format(getString(R.string.shortcube_hasead), "3"));

            frameTop.startAnimation(frameTopEndAnim);
            return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    /**
     * Fades from 1 to 0 while sliding up by (rowIndex - 1) of the view's own height. rowIndex 2
     * moves up one height and rowIndex 3 moves up two, which stacks the row onto the one above.
     * Duration is 400 ms with acceleration.
     */
    private AnimationSet createFadeSlide(int rowIndex) {
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -(rowIndex - 1));
        animSet.addAnimation(fadeOut);
        animSet.addAnimation(slideUp);
        animSet.setDuration(400L);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setAnimationListener(this);
        return animSet;
    }

    @Override
    public void loadWidget() {
        topLayout = findViewById(R.id.rlShortCubeTop);
        frameTop = findViewById(R.id.frameTopLayout);

        // Each cast needs the anim resource's root to be a set. Any other root throws
        // ClassCastException here.
        frameTopAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani6);
        frameTopAnim.setAnimationListener(this);
        frameTopEndAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani7);
        frameTopEndAnim.setAnimationListener(this);
        topLayoutAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani8);
        topLayoutAnim.setAnimationListener(this);

        lengthText = findViewById(R.id.tvLengthOfShortCube);

        cubeOne = findViewById(R.id.shortCubeOne);
        logoOne = findViewById(R.id.viewLogoOne);
        logoTwo = findViewById(R.id.viewLogoTwo);
        logoThree = findViewById(R.id.viewLogoThree);
        cubeTwo = findViewById(R.id.shortCubeTwo);

        ImageView logoImageOne = cubeTwo.findViewById(R.id.ivShortCubeLogo);
        TextView nameOfKnitOne = cubeTwo.findViewById(R.id.tvNameOfKnit);
        TextView contentOne = cubeTwo.findViewById(R.id.tvShortcubeContent);
        nameOfKnitOne.setText(getString(R.string.shortcube_lead_six));
        contentOne.setText(getString(R.string.shortcube_lead_five));
        logoImageOne.setImageResource(R.mipmap.the_king_messenger);
        cubeTwoShowAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani1);
        cubeTwoShowAnim.setAnimationListener(this);

        cubeThree = findViewById(R.id.shortCubeThree);
        ImageView logoImageTwo = cubeThree.findViewById(R.id.ivShortCubeLogo);
        logoImageTwo.setImageResource(R.mipmap.the_king_wa);
        TextView nameOfKnitTwo = cubeThree.findViewById(R.id.tvNameOfKnit);
        TextView contentTwo = cubeThree.findViewById(R.id.tvShortcubeContent);
        nameOfKnitTwo.setText(getString(R.string.shortcube_lead_for));
        contentTwo.setText(getString(R.string.shortcube_lead_three));

        // The 200 ms start offset puts a pause between the previous step's end and this one.
        cubeThreeSlideAnim = createFadeSlide(2);
        cubeThreeSlideAnim.setStartOffset(200L);
        cubeThreeSlideAnim.setAnimationListener(this);

        cubeThreeShowAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani3);
        cubeThreeShowAnim.setStartOffset(200L);
        cubeThreeShowAnim.setAnimationListener(this);

        cubeFour = findViewById(R.id.shortCubeFour);
        ImageView logoImageThree = cubeFour.findViewById(R.id.ivShortCubeLogo);
        TextView nameOfKnitThree = cubeFour.findViewById(R.id.tvNameOfKnit);
        TextView contentThree = cubeFour.findViewById(R.id.tvShortcubeContent);
        nameOfKnitThree.setText(getString(R.string.shortcube_lead_two));
        contentThree.setText(getString(R.string.shortcube_lead_one));
        logoImageThree.setImageResource(R.mipmap.the_king_face);

        cubeFourSlideAnim = createFadeSlide(3);
        cubeFourSlideAnim.setStartOffset(200L);
        cubeFourSlideAnim.setAnimationListener(this);

        cubeFourShowAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.shortcubeani5);
        cubeFourShowAnim.setStartOffset(200L);
        cubeFourShowAnim.setAnimationListener(this);

        cleanupAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.ascleanup);
        cleanupAnim.setAnimationListener(this);

        setShortCubeButton = findViewById(R.id.tvSetShortCube);
        setShortCubeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the set-shortcut button is handled.
        if(R.id.tvSetShortCube != id){
            return;
        }

        boolean canBind = ShortCubeHandler.pastOpenShortCubeSwitch();
        // The switch is already open. Manual mode is marked on, a broadcast announces it, and the
        // flow goes straight to SetShortCubeActivity.
        if(canBind){
            ShortCubeMgr.setShortCubeModeShouDong(true);

            Intent broadcastIntent = new Intent("shortcube_on_flag");
            broadcastIntent.putExtra("shortcube_on_tag", true);
            ConvertUtil.convert("shortcube_on_tag");

            // Only receivers holding this permission get the broadcast.
            sendBroadcast(broadcastIntent,
                    "com.tencent.shadow.plugin.shortcube.permission.normal");

            Intent route = new Intent(this, SetShortCubeActivity.class);
            if(!TextUtils.isEmpty(destFrom)) {
                route.putExtra("dest_from", destFrom);
            }
            startActivity(route);

            killTheTarget();
            return;
        }

        // The switch is not open. systemShortCube is called, and the LeadAuthActivity hint is started
        // 600 ms later so it opens after that call's screen.
        ShortCubeHandler.systemShortCube(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LeadAuthActivity.start(LeadShortCubeActivity.this, LeadAuthActivity.MODE_SHORT_CUBE);
            }
        }, 600L);

        // Only one setter runs at a time. An earlier run is killed before beginShortCube starts
        // again.
        if(shortCubeSetter == null){
            shortCubeSetter = new ShortCubeTimer();
        } else {
            shortCubeSetter.stop();
        }

        shortCubeSetter.start2(new ActionCallback() {
            @Override
            public void onSuccess() {
                // Auto mode is turned on, together with manual mode, only if it was off. An
                // existing auto setting is left unchanged.
                if(!ShortCubeMgr.getShortCubeModeAuto()){
                    ShortCubeMgr.setShortCubeModeAuto(true);
                    ShortCubeMgr.setShortCubeModeShouDong(true);
                }

                Intent goBack = new Intent();
                goBack.setClass(LeadShortCubeActivity.this, LeadShortCubeActivity.class);

                // SINGLE_TOP with CLEAR_TOP reuses the existing instance and clears the screens
                // above it. Its onResume then sees a usable shortcut and routes onward.
                goBack.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                startActivity(goBack);

                Intent okIntent = new Intent("shortcube_on_flag");
                okIntent.putExtra("shortcube_on_tag", true);

                sendBroadcast(okIntent,
                        ConvertUtil.convert("com.tencent.shadow.plugin.shortcube.permission.normal"));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the setter so its callback cannot start activities after this screen is gone.
        if(shortCubeSetter != null){
            shortCubeSetter.stop();
            shortCubeSetter = null;
        }
    }
}
