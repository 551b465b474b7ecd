package com.selrenor.photolocker.controlview.photofaker;

public class CharClassifier {
    /**
     * 是否允许输入字符
     *
     * @param c 字符
     * @return 判断值
     */
    public static boolean isAllowedChar(char c) {
        // Builds a one-character string and matches it against the current CalcConstants regex on
        // every call.
        return String.valueOf(c).matches(CalcConstants.allowedCharRegex);
    }

    /**
     * 是否运算符
     *
     * @param c 字符
     * @return 判断值
     */
    public static boolean isOperatorChar(char c) {
        // Checks display glyphs (÷ ×) and '^', unlike ExpressionUtils.isOperator, which checks '*'
        // and '/'.
        return ("+-÷×^").indexOf(c) != -1;
    }
}
