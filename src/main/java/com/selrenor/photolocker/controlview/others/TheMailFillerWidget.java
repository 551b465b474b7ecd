package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Row of one-digit boxes for the mailed code. Focus moves on as digits are typed and back on a
 * delete in an empty box; once every box holds a digit the code goes to the callback.
 */
public class TheMailFillerWidget extends LinearLayout {

    private static final int CODE_LENGTH = 6;

    private final EtTalenter[] boxes = new EtTalenter[CODE_LENGTH];
    private CodeCheckingCallback codeCheckingCallback;

    public interface CodeCheckingCallback {
        void onCodeEntered(String code);
    }

    public TheMailFillerWidget(Context context) {
        this(context, null);
    }

    public TheMailFillerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i;
            final EtTalenter box = new EtTalenter(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        if (index < CODE_LENGTH - 1) {
                            boxes[index + 1].requestFocus();
                        }
                        sendCodeIfComplete();
                    }
                }
            });
            box.setSoftKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                }
                return false;
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void sendCodeIfComplete() {
        StringBuilder code = new StringBuilder();
        for (EtTalenter box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (codeCheckingCallback != null) {
            codeCheckingCallback.onCodeEntered(code.toString());
        }
    }

    public void setCodeCheckingCallback(CodeCheckingCallback codeCheckingCallback) {
        this.codeCheckingCallback = codeCheckingCallback;
    }

    public void clearInput() {
        for (EtTalenter box : boxes) {
            box.setText("");
        }
        boxes[0].requestFocus();
    }
}
