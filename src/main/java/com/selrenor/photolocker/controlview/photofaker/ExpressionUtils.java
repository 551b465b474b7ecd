/*
 * Turns calculator display text into a string the evaluator can parse, then splits that string
 * into tokens. preprocessExpression passes the text through the supplied converter and then calls
 * normalizeExpression. That step collapses doubled signs, swaps display symbols for ASCII
 * operators and names, trims one trailing operator, and closes or opens brackets through
 * balanceBrackets. tokenize cuts the result at + - * / and bracket characters and keeps everything
 * else as number text, so it expects already normalized input.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 表达式预处理与拆分工具
 */
public class ExpressionUtils {

    public static final String PLACEHOLDER = "?";
    /**
     * Matches text holding one or more digits, an E, then one or more digits anywhere in it, e.g.
     * "1.5E3".
     */
    private static final String SCIENTIFIC_PATTERN = ".*\\d+E\\d+.*";


    /**
     * 预处理条件
     *
     * @param togo 处理描述
     * @return 预处理后的字符
     */
    public static String preprocessExpression(String togo, ExpressionPreprocessor converter) {
        togo = converter.convert(togo);

        return normalizeExpression(togo);
    }

    /**
     * 规范表达式
     */
    public static String normalizeExpression(String toCompute) {
        //collapse repeated signs
        while (toCompute.contains("--")) {
            // Two minus signs become a plus, so "5--3" reads as "5+3". The plus loop below has to
            // repeat because one pass turns "+++" into "++".
            toCompute = toCompute.replace("--", "+");
        }
        while (toCompute.contains("++")) {
            toCompute = toCompute.replace("++", "+");
        }
        // Removes the placeholder, maps ÷ and × to / and *, and spells out symbol names. A percent
        // sign becomes division by 100, so "50%" becomes "50/(100)".
        toCompute = toCompute
                .replace(PLACEHOLDER, "")
                .replace(CalcConstants.DIVIDE_CHAR, '/')
                .replace(CalcConstants.TIMES_CHAR, '*')
                .replace("√", "Sqrt")
                .replace("∑", "Sum")
                .replace("∫", "Int")
                .replace(CalcConstants.INFINITY_SYMBOL + "", "Infinity")
                .replace("π", "PI")
                .replace("∏", "Product")
                .replace("%", "/(100)");
        //strip of trailing operators
        if (toCompute.length() > 0 && isOperator(toCompute.charAt(toCompute.length() - 1))) {
            // Only one trailing operator is removed: "3+" becomes "3", and "3*-" becomes "3*".
            toCompute = toCompute.substring(0, toCompute.length() - 1);
        }
        // Every E becomes "(10^", so "2E5" turns into "2(10^5". The open bracket this leaves is
        // closed later by balanceBrackets.
        if (Pattern.compile(SCIENTIFIC_PATTERN).matcher(toCompute).matches()) {
            toCompute = toCompute.replaceAll("E", "(10^");
        }

        // Lowercase e is upper-cased only after the E check above, so it is not rewritten as a
        // power.
        toCompute = toCompute.replaceAll("e", "E");

        // Balancing runs last so that it also counts the brackets added by the E rewrite.
        return balanceBrackets(toCompute);
    }

    /**
     * 拆分为记号数组
     */
    public static String[] tokenize(String expression) {
        // Use StringBuilder to store the current number
        StringBuilder numberBuffer = new StringBuilder();
        List<String> tokens = new ArrayList<String>();

        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);

            // A leading minus first gets a "0" token, so "-5" tokenizes as 0, -, 5 and the
            // evaluator sees an ordinary binary subtraction.
            if (i == 0 && ch == '-') {//初始-号补0处理
                tokens.add("0");
            }

            // Operators and brackets end any pending number and become one-character tokens, so
            // "12*(3+4)" gives 12, *, (, 3, +, 4, ). Every other character, including letters and
            // dots, is added to the current number text.
            if (isOperator(ch) || isBracket(ch)) {
                if (numberBuffer.length() > 0) {
                    tokens.add(numberBuffer.toString());
                    numberBuffer = new StringBuilder();
                }

                tokens.add(String.valueOf(ch));
            } else {
                numberBuffer.append(ch);
            }
        }

        // Emits the number text still pending after the last character.
        if (numberBuffer.length() > 0) {
            tokens.add(numberBuffer.toString());
        }

        return tokens.toArray(new String[0]);
    }


    /**
     * 平衡括号
     */
    public static String balanceBrackets(String toCompute) {
        // Each bracket kind is counted separately. Missing closers are appended at the end and
        // missing openers are inserted at the front, so "(2+3" becomes "(2+3)" and "2)" becomes
        // "(2)". Only the counts are compared, so ")(" comes back unchanged.
        int leftP = 0, rightP = 0, leftC = 0, rightC = 0, leftS = 0, rightS = 0;
        char[] chars = toCompute.toCharArray();

        for (char ex : chars) {
            switch (ex) {
                case '(':
                    leftP++;
                    break;
                case ')':
                    rightP++;
                    break;
                case '{':
                    leftC++;
                    break;
                case '}':
                    rightC++;
                    break;
                case '[':
                    leftS++;
                    break;
                case ']':
                    rightS++;
                    break;
                default:
                    break;
            }
        }
        StringBuilder result = new StringBuilder(toCompute);
        if (leftP > rightP) {
            for (int i = 0; i < leftP - rightP; i++) {
                result.append(")");
            }
        } else if (rightP > leftP) {
            for (int i = 0; i < rightP - leftP; i++) {
                result.insert(0, "(");
            }
        }
        if (leftS > rightS) {
            for (int i = 0; i < leftS - rightS; i++) {
                result.append("]");
            }
        } else {
            for (int i = 0; i < rightS - leftS; i++) {
                result.insert(0, "[");
            }
        }
        if (leftC > rightC) {
            for (int i = 0; i < leftC - rightC; i++) {
                result.append("}");
            }
        } else {
            for (int i = 0; i < rightC - leftC; i++) {
                result.insert(0, "{");
            }
        }
        return result.toString();
    }

    public static boolean hasAngleBrackets(String expression) {
        // TextUtils.isEmpty treats null as empty, so null input yields false.
        return !TextUtils.isEmpty(expression) && (expression.contains("<") || expression.contains(">"));
    }

    /**
     * Only the four ASCII operators count here, not ÷, × or ^. This fits text after
     * normalizeExpression has replaced the display symbols.
     */
    public static boolean isOperator(char c) {
        return (c == '+' || c == '-' || c == '*' || c == '/');
    }

    public static boolean isBracket(char c) {
        return (c == '(' || c == ')' || c == '{' || c == '}' || c == '[' || c == ']');
    }
}
