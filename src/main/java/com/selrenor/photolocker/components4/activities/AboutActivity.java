/*
 * Shows the about screen by loading its layout, titling the action bar, and turning the underlined
 * parts of an HTML strategy string into clickable spans. The static onStrategyClick reaches the
 * private openStrategyPage, which launches StartagyActivity with a fixed address. Other screens
 * open this one through start(Context).
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

/**
 * 关于activity
 */
public class AboutActivity extends BaseActivity implements ILockerUI, View.OnClickListener {

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_about;
    }

    private TextView strategyView;//策略文本

    @Override
    public void loadWidget() {
        // An exception while wiring the strategy text is swallowed, so the action bar title below
        // is still set.
        try {
            //获取到策略的文本
            strategyView = findViewById(R.id.tvStrtagy);
            if (strategyView != null) {
                strategyView.setText(
                        buildClickableText(
                                this.getResources().getString(R.string.stratgy_name)));
                // Without LinkMovementMethod, the spans set in makeSpanClickable would not receive
                // taps.
                strategyView.setMovementMethod(LinkMovementMethod.getInstance());
                strategyView.setOnClickListener(new AboutActivityClickListener(this));
            }
        }catch (Exception e){
        }

        showTheActbar(getString(R.string.about_us));
    }

    /**
     * Lets code outside the class reach the private openStrategyPage for a given instance.
     */
    public static void onStrategyClick(AboutActivity ins,View view){
        ins.openStrategyPage(view);
    }//end func

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 点击策略页
     */
    private void openStrategyPage(View view) {
        String URLPath = "https://studio.example/privacy";
        StartagyActivity.start(this, URLPath);//进入策略页
    }

    /**
     * 可点击文本
     */
    private CharSequence buildClickableText(String dummyStr) {
        //解析html文本
        Spanned html = Html.fromHtml(dummyStr);
        // Copies the parsed HTML into a mutable builder so spans can be added, since Html.fromHtml
        // turns underline tags into UnderlineSpan.
        SpannableStringBuilder builder =
                new SpannableStringBuilder(html);

        //获取所有下划线文本
        UnderlineSpan[] spans =
                builder.getSpans(
                        0,
                        html.length(),
                        UnderlineSpan.class);

        //循环设置
        for (int i=0;i<spans.length;i++) {
            // Each underlined range gets its own ClickableSpan, and a string without underline
            // tags comes back unchanged.
            makeSpanClickable(builder, spans[i], i);
        }

        return builder;
    }

    private void makeSpanClickable(SpannableStringBuilder strBuilder,
                                   final UnderlineSpan span,
                                   final int actionCode) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the underline that the clickable span would otherwise control.
                ds.setUnderlineText(true);//显示下划线
            }
        };
        // The span covers exactly the underlined range, and EXCLUSIVE_EXCLUSIVE stops it from
        // growing when text is inserted at either edge.
        strBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    //启动
    public static void start(Context context){
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }
}
