/*
 * Equation entry field that edits its own text through insertText, backspace, toggleSign and
 * cursor moves. insertText first refuses, with a toast, any input that would push the text past
 * maxLength (70 by default). When checkSyntax is on, it then filters single characters against
 * their neighbours and rebuilds the whole text as prefix + insertion + suffix around the current
 * selection. The overridden setText ignores null and puts the cursor at the end, so methods that
 * need another cursor position call setSelection right after setting text.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.EditFieldHelper;
import com.selrenor.photolocker.apputil.ToastUtil;

public class FakerUserEdit extends EtResize {

    public static final String TAG = "CalculatorEditText";

    public static final char MARKER_CHAR = '\u273F'; // U+273F

    public static final int TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3;
    private static final String EXAMPLE_1 = "3x + 1 = 10", EXAMPLE_2 = "5y + 2 = 22", EXAMPLE_3 = "2z + 2 = 12";
    private Context context;

    /**
     * True while insertText replaces the whole text.
     */
    private boolean updating = false;

    /**
     * Whether insertText checks the inserted character against its neighbours.
     */
    private boolean checkSyntax = true;
    /**
     * The limit checked by wouldExceedLength; lowering it with setMaxLength does not shorten text
     * already present.
     */
    private int maxLength = 70;

    public FakerUserEdit(Context context) {
        super(context);
        init(context, null);
    }

    public FakerUserEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        EditFieldHelper.attach(this);
    }

    @Override
    public void insertText(String insertionText) {
        // 超过最大字数限制
        if (wouldExceedLength(insertionText)) {
            // The whole insertion is dropped, and the toast formats maxLength into the_rest_nums.
            ToastUtil.showToast(getContext().getString(R.string.the_rest_nums, maxLength));
        } else {
            if (checkSyntax) {
                final String oldStr = getText().toString();
                int start = getSelectionStart();
                // A non-empty selection is replaced: the text between start and end is left out of
                // the rebuilt string.
                int end = getSelectionEnd();
                String startStr = oldStr.substring(0, start);
                String endStr = oldStr.substring(end);
                // 新增字段是一个字符
                if (insertionText.length() == 1) {
                    char addChar = insertionText.charAt(0);
                    // 处理小数点 解决:当前字符操作小数点时 需要判断前后是否已经有小数点的情况
                    if (addChar == CalcConstants.decimalSeparator) {
                        // 从当前位置向前操作
                        for (int i = start - 1; i >= 0; i--) {
                            // Walks left over the run of characters that
                            // CharClassifier.isAllowedChar accepts, and the first rejected
                            // character ends the run. Finding a separator in that run drops the
                            // new one, e.g. when inserting at the end of 3.14.
                            if (CharClassifier.isAllowedChar(getText().charAt(i))) {
                                if (getText().charAt(i) == CalcConstants.decimalSeparator) {
                                    return;
                                }
                            } else
                                break;
                        }
                        // Same scan, rightwards from the cursor, so a separator is also refused
                        // when the number after the cursor already has one.
                        for (int i = start; i < getText().length(); i++) {
                            if (CharClassifier.isAllowedChar(getText().charAt(i))) {
                                if (getText().charAt(i) == CalcConstants.decimalSeparator) {
                                    return;
                                }
                            } else
                                break;
                        }
                    }
                    // 处理当前位置为0的情况
                    boolean startsAtZero = start == 0;
                    // 获取当前文字 若当前位置为0，则设定为"\0"
                    char prevChar = start > 0 ? getText().charAt(start - 1) : '\0';
                    // 0 + 操作位
                    if (startsAtZero && CharClassifier.isOperatorChar(addChar) && addChar != '-'){
                        // An operator other than '-' can't start the text; '-' is let through so
                        // that a negative number can be typed.
                        return;
                    } else if (CharClassifier.isOperatorChar(addChar) && addChar != '-') {
                        // Steps start back over trailing operators so that the new operator
                        // replaces them; startStr is cut to match, while endStr is kept. E.g. if
                        // CharClassifier.isOperatorChar accepts '+' and '×', text 5+ with the
                        // cursor at 2 and '×' inserted gives start 1, startStr 5 and the result
                        // 5×.
                        while (CharClassifier.isOperatorChar(prevChar)) {
                            // Stops once only the first character is left before the cursor and it
                            // is an operator: that operator stays and nothing is inserted.
                            if (start == 1) {
                                return;
                            }
                            start--;
                            // 若当前位前面还有数字 保存，没有则赋值为"\0"
                            prevChar = start > 0 ? getText().charAt(start - 1) : '\0';
                            startStr = startStr.substring(0, start);
                        }
                    }
                    // 处理角度符号(°)是否允许操作的情况
                    if (addChar == '\u00b0' && CharClassifier.isOperatorChar(prevChar)) {
                        return;
                    }
                    // 处理-字符是否允许操作的情况
                    if (addChar == '-') {
                        // A second '-' in a row is refused. After '+', the '-' replaces the
                        // trailing operators as above. After any other operator it is simply
                        // added, which allows a negative operand.
                        if (prevChar == '-') {
                            return;
                        } else if (prevChar == '+'){
                            while (CharClassifier.isOperatorChar(prevChar)) {
                                if (start == 1) {
                                    return;
                                }
                                start--;
                                // 若当前位前面还有数字 保存，没有则赋值为"\0"
                                prevChar = start > 0 ? getText().charAt(start - 1) : '\0';
                                startStr = startStr.substring(0, start);
                            }
                        }
                    }
                }
                updating = true;
                setText(startStr + insertionText + endStr);
                // start may have moved back over replaced operators, so the cursor lands right
                // after the inserted text in the rebuilt string rather than at the old position
                // plus one.
                if (insertionText.length() == 1) {
                    setSelection(start + 1);
                } else {
                    setSelection(start + insertionText.length());
                }
                updating = false;
            } else {
                // getSelectionStart returns -1 when the field has no cursor, so it is clamped to
                // 0. This path skips all character checks and inserts in place.
                int selectionPos = Math.max(0, getSelectionStart());
                getText().insert(selectionPos, insertionText);
            }
        }
    }


    /**
     * Removes the character before the cursor and returns the last character
     * of the text as it was before the removal.
     */
    public String backspace() {
        String oldStr = getText().toString();
        int start = getSelectionStart();
        final String lastChar = oldStr.length() > 0 ?
                String.valueOf(oldStr.charAt(oldStr.length() - 1)) : "";
        String startStr = oldStr.substring(0, start);
        // Text after the cursor is kept as it is; only the character just before the cursor is
        // cut, and nothing changes at position 0.
        String endStr = oldStr.substring(start);
        // 如果当前位置不是最开始的位置
        if (start != 0) {
            // 除去当前文字 把原本的后缀换上，同时设定当前位置
            setText(startStr.substring(0, startStr.length() - 1) + endStr);
            // 处理部分符号在删除时会出现的问题
            int textLength = getText().length();
            int tempLength = oldStr.length();
            // If the text that was set is two characters shorter than before, the cursor moves
            // back two so it stays after the same character; otherwise it moves back one. E.g.
            // 12+3 with the cursor at 4 gives 12+ and cursor 3.
            if (textLength == tempLength - 2) {
                start = start - 2;
            } else {
                start = start - 1;
            }
            setSelection(start);
        }
        // 返回最后一个字符并处理
        return lastChar;
    }


    public void clearText() {
        setText("");
    }

    /**
     * 是否超过最大长度
     */
    public boolean wouldExceedLength(String insertionText) {
        int expLength = getText().length();
        // Counts the whole current text, so a selection that insertText would replace still counts
        // toward the limit; 69 characters plus one gives 70, which is allowed.
        return (expLength + insertionText.length() > maxLength);
    }


    /**
     * Returns the contents of the display.
     */
    @Override
    public String getCleanText() {
        return getText().toString();
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Changes the sign of the number currently being entered
     */
    public void toggleSign() {
        String oldStr = getText().toString();
        String result;
        // 如果不是以"-"开头 则头部添加"-";若是则去除头部的"-"
        if (!oldStr.startsWith("-")) {
            // Check that a leading minus would not exceed max text length
            if (wouldExceedLength("-")) {
                // Adding the sign is refused at the limit, while removing it is always allowed.
                return;
            }
            result = "-".concat(oldStr);
        } else {
            // Removes one leading '-', e.g. -12 becomes 12 and 12 becomes -12; the cursor then
            // goes to the end.
            result = oldStr.substring(1);
        }
        int position = result.length();
        setText(result);
        setSelection(position);
    }

    /**
     * If selectionStart is at the end of the text, move the selection to the begining
     * of the text. Otherwise, move the cursor forward one character.
     */
    public void moveCursorForward() {
        if (getSelectionStart() == getText().length()) {
            // Wraps from the end to the start, so repeated calls cycle through every cursor
            // position.
            setSelection(0);
        } else {
            setSelection(getSelectionStart() + 1);
        }
    }

    /**
     * Replaces text without affecting selection index.
     */
    public void replaceText(Editable displayText) {
        final int selectionIndex = getSelectionStart();
        // setText moves the cursor to the end and the saved index is put back afterwards, so the
        // new text must be at least that long or setSelection throws IndexOutOfBoundsException.
        setText(displayText);
        setSelection(selectionIndex);
    }

    public void setCheckSyntax(boolean checkSyntax) {
        this.checkSyntax = checkSyntax;
    }

    /**
     * 设置方程的例子
     */
    public void setExampleType(int type) {
        String example;
        // Unknown types fall back to the first example.
        switch (type) {
            case TYPE_1:
                example = EXAMPLE_1;
                break;
            case TYPE_2:
                example = EXAMPLE_2;
                break;
            case TYPE_3:
                example = EXAMPLE_3;
                break;
            default:
                example = EXAMPLE_1;
                break;
        }
        // The chosen example equation is formatted into the justlike_it string and shown as the
        // hint.
        setHint(String.format(context.getString(R.string.justlike_it), example));
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text leaves the field as it was.
        if (text == null) {
            return;
        }
        super.setText(text, type);
        if (getText() != null) {
            // Every set, from any caller, ends with the cursor after the last character.
            setSelection(getText().length());
        }
    }
}
