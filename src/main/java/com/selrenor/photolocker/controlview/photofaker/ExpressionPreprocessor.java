package com.selrenor.photolocker.controlview.photofaker;

/**
 * First rewrite of a typed expression, before ExpressionUtils normalises it: drops group
 * separators and spaces, and writes out the multiplication a bracket implies, so "2(3+4)" becomes
 * "2×(3+4)" and "(1+1)(2)" becomes "(1+1)×(2)".
 */
public class ExpressionPreprocessor {

    public String convert(String expression) {
        StringBuilder out = new StringBuilder();
        char prev = '\0';
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            if (c == CalcConstants.groupSeparator || Character.isWhitespace(c)) {
                continue;
            }
            boolean prevCloses = Character.isDigit(prev) || prev == ')' || prev == CalcConstants.decimalSeparator;
            if ((c == '(' && prevCloses) || (prev == ')' && Character.isDigit(c))) {
                out.append(CalcConstants.TIMES_CHAR);
            }
            out.append(c);
            prev = c;
        }
        return out.toString();
    }
}
