/*
 * Builds the 5-by-4 key grid of a calculator-style keypad. The top row holds clear, brackets and
 * ÷. Digits 7-9, 4-6 and 1-3 fill the middle rows, with ×, - and + down the right, and the bottom
 * row holds point, 0, backspace and =. Private helpers turn each key's resource ids into KeyItems
 * through KeyItem.KeyItemBuilder, and the color getters load ColorStateLists from the application
 * context on each call.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;

public class KeyboardLayout {

    private static KeyItem createFunctionKey(int bg, int imgId, String defValue) {
        // Kind 1 (KeyItem.TYPE_ICON) makes an image key, so imgId here is a drawable. No text
        // colors are set, so build supplies its default.
        return new KeyItem.KeyItemBuilder().setBackground(bg).setResId(imgId).setKind(1).setLabel(defValue).build();
    }

    private static KeyItem createDigitKey(int num) {
        // Only 0 to 9 are accepted; anything else throws before any resource is chosen.
        if (!(num >= 0 && num <= 9)) throw new IllegalArgumentException("digit must be 0-9");
        // Each digit maps to the string resource one step along: 0 keeps mathkey_one, 1 gets
        // mathkey_two, and so on up to 9 with mathkey_ten.
        int i = R.string.mathkey_one;
        switch (num) {
            case 1:
                i = R.string.mathkey_two;
                break;
            case 2:
                i = R.string.mathkey_three;
                break;
            case 3:
                i = R.string.mathkey_four;
                break;
            case 4:
                i = R.string.mathkey_five;
                break;
            case 5:
                i = R.string.mathkey_six;
                break;
            case 6:
                i = R.string.mathkey_seven;
                break;
            case 7:
                i = R.string.mathkey_eight;
                break;
            case 8:
                i = R.string.mathkey_nine;
                break;
            case 9:
                i = R.string.mathkey_ten;
                break;
        }
        // Digit keys are never disabled and use the default text colors, whatever value
        // createLayout receives.
        return createKey(R.drawable.digit_checker, getDefaultColors(), i, String.valueOf(num), false);
    }

    private static KeyItem createKey(int bg, ColorStateList txtColor, int imgId, String defValue, boolean disabled) {
        return new KeyItem.KeyItemBuilder().setBackground(bg).setResId(imgId).setDisabled(disabled).setTextColors(txtColor).setKind(0).setLabel(defValue).build();
    }

    public static KeyItem[][] createLayout(boolean disabled) {
        // Rows first: keys[r][c] becomes row r, column c in FakerElement, and every row fills all
        // 4 columns.
        KeyItem[][] keys = new KeyItem[5][4];

        // The disabled argument reaches only the clear, bracket, operator and point keys.
        keys[0][0] = createKey(R.drawable.digit_checker, getMathKeyColors(), R.string.math_upclean, "Clear", disabled);
        keys[0][1] = createKey(R.drawable.digit_checker, getMathKeyColors(), R.string.math_kuo_start, "(", disabled);
        keys[0][2] = createKey(R.drawable.digit_checker, getMathKeyColors(), R.string.math_kuo_end, ")", disabled);
        keys[0][3] = createKey(R.drawable.other_checker, getMathKeyColors(), R.string.math_chu, "÷", disabled);

        keys[1][0] = createDigitKey(7);
        keys[1][1] = createDigitKey(8);
        keys[1][2] = createDigitKey(9);
        keys[1][3] = createKey(R.drawable.other_checker, getMathKeyColors(), R.string.math_cheng, "×", disabled);

        keys[2][0] = createDigitKey(4);
        keys[2][1] = createDigitKey(5);
        keys[2][2] = createDigitKey(6);
        keys[2][3] = createKey(R.drawable.other_checker, getMathKeyColors(), R.string.math_jian, "-", disabled);

        keys[3][0] = createDigitKey(1);
        keys[3][1] = createDigitKey(2);
        keys[3][2] = createDigitKey(3);
        keys[3][3] = createKey(R.drawable.other_checker, getMathKeyColors(), R.string.math_jia, "+", disabled);

        keys[4][0] = createKey(R.drawable.digit_checker, getMathKeyColors(), R.string.math_point, ".", disabled);
        keys[4][1] = createDigitKey(0);
        // Backspace is the only image key; its label is BACK, while its icon comes from the mipmap
        // resource.
        keys[4][2] = createFunctionKey(R.drawable.digit_checker, R.mipmap.knit_digit_de, "BACK");
        // The = key is always enabled and uses a single fixed color for every state.
        keys[4][3] = createKey(R.drawable.denghao_checker, createSolidColors(-1), R.string.math_deng, "=", false);
        return keys;
    }

    public static ColorStateList getDefaultColors() {
        return ContextCompat.getColorStateList(PhFakerApplication.getAppContext(), R.color.selector_tvdef);
    }

    public static ColorStateList getMathKeyColors() {
        return ContextCompat.getColorStateList(PhFakerApplication.getAppContext(), R.color.selector_tvmathkey);
    }

    public static ColorStateList getMathOneColors() {
        return ContextCompat.getColorStateList(PhFakerApplication.getAppContext(), R.color.selector_tvmathone);
    }

    public static ColorStateList createSolidColors(@ColorInt int color) {
        // The one empty state set matches every view state, so the list resolves to the given
        // color whether the view is pressed, disabled or neither.
        return new ColorStateList(new int[][]{new int[]{}}, new int[]{color});
    }

}
