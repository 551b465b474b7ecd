/*
 * An auto-complete text field that offers email domain completions for whatever username has been
 * typed. A SuffixAdapter over a fixed list of domain suffixes feeds the drop-down.
 * performFiltering filters on the part of the text from the first "@" onward, and getView joins
 * each suffix to the current username. replaceText keeps that username when a suggestion is
 * picked. Gaining focus with non-empty text, or a click, brings the suggestions up.
 */
package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import cn.mhonor.ntwmrxb.R;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * 填邮件编辑
 */
public class FillTheMailTvAutoWidget extends AppCompatAutoCompleteTextView {

    /**
     * Every suffix begins with "@", so the filter text "@" that performFiltering uses when none is
     * typed prefix-matches all of them.
     */
    private String[] mailSuffixes = {"@gmail.com", "@yahoo.com", "@hotmail.com", "@qq.com", "@outlook.com"};

    public FillTheMailTvAutoWidget(Context context) {
        super(context);
        init(context);
    }

    public FillTheMailTvAutoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FillTheMailTvAutoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        SuffixAdapter suffixAdapter = new SuffixAdapter(context, R.layout.widget_fillthemail, mailSuffixes);
        setAdapter(suffixAdapter);
        // A threshold of 1 means a single typed character is enough to start filtering.
        setThreshold(1);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String beforeEmail = getText().toString();
                    if (!TextUtils.isEmpty(beforeEmail)) {
                        // Re-running the filter on focus makes the list match text that was
                        // already in the field.
                        performFiltering(beforeEmail, 0);
                    }
                }
            }
        });
        setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View v) {
                showDropDown();
            }
        });
    }

    public class SuffixAdapter extends ArrayAdapter<String> {

        public SuffixAdapter(Context context, int resource, String[] mailSuffixes) {
            super(context, resource, mailSuffixes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The inflated root is cast to TextView below, so the root of widget_fillthemail
                // must be a TextView.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_fillthemail, null);
            }

            TextView textView = (TextView) convertView;
            String inputText = getText().toString();
            String usernamePart;

            int atIndex = inputText.indexOf("@");
            if (atIndex != -1) {
                usernamePart = inputText.substring(0, atIndex);
            } else {
                usernamePart = inputText;
            }

            String s = String.format("%s%s", usernamePart, getItem(position));
            textView.setText(s);

            return convertView;
        }
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int atIndex = filterText.indexOf("@");
        if (atIndex == -1) {
            // For example, "anna" filters by "@" and shows all five suffixes, while "anna@ya"
            // filters by "@ya" and leaves only "@yahoo.com".
            super.performFiltering("@", keyCode);
        } else {
            // The substring keeps the "@" itself, so it prefix-matches the suffixes.
            String afterAt = filterText.substring(atIndex);
            super.performFiltering(afterAt, keyCode);
        }
    }


    @Override
    public void replaceText(CharSequence text) {
        String currentText = getText().toString();
        String usernamePart;
        int atIndex = currentText.indexOf("@");
        if (atIndex != -1) {
            usernamePart = currentText.substring(0, atIndex);
        } else {
            usernamePart = currentText;
        }
        String newText = usernamePart + text;
        super.replaceText(newText);
    }

}
