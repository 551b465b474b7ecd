/*
 * Evaluates calculator expressions with BigDecimal and formats the results for display. evaluate
 * runs the text through ExpressionUtils preprocessing and tokenization, converts the infix tokens
 * to postfix in toPostfix, and reduces them on a stack in evaluateRpn to get a plain decimal
 * string. buildDisplay and toDisplayText group the integer digits with commas and draw any
 * exponent as a half-size suffix. stripResult removes a leading '=' and a ".0" fraction. A single
 * shared instance comes from getInstance.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

/**
 * 计算类内数据
 */
public class FakerCalculator {
    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed object when
     * another thread has published it.
     */
    private static volatile FakerCalculator instance;
    private final ExpressionPreprocessor converter;
    private final int digitLimit = 12;

    private FakerCalculator() {
        converter=new ExpressionPreprocessor();
        for (int i = 1; i < digitLimit; i++) {
        }
    }

    /**
     * Only the text before the first dot is grouped and the fraction is kept as is, so
     * "1234567.89" gives "1,234,567.89". A dot at index 0 fails the dec > 0 test, so ".5" goes
     * whole to groupThousands, which returns it unchanged because it contains a dot.
     */
    public String formatNumber(String result) {
        if (result == null) return null;

        //format to be human readable
        int dec = result.indexOf(".");
        if (dec > 0) {
            String integer = result.substring(0, dec);
            String fraction = result.substring(dec);
            return groupThousands(integer) + fraction;
        } else {
            return groupThousands(result);
        }
    }

    /**
     * Cuts the digits into groups of three from the right and joins them with commas: "1234567"
     * gives "567", "234", "1", which are joined in reverse as "1,234,567". A leading minus is set
     * aside by recursion so it is not counted as a digit. An empty string comes back empty.
     */
    private String groupThousands(String str) {
        if (str.indexOf(".") != -1) return str;
        if (str.startsWith("-")) return "-" + groupThousands(str.substring(1));
        int i = str.length();
        List<String> list = new ArrayList<>();
        while (i > 3) {
            list.add(str.substring(i - 3, i));
            i -= 3;
        }
        list.add(str.substring(0, i));
        StringBuilder sb = new StringBuilder();
        for (int j = list.size() - 1; j >= 0; j--) {
            sb.append(list.get(j));
            sb.append(",");
        }
        // Removes the comma appended after the last group.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Malformed operand or bracket structure raises ExpressionException. Division by zero surfaces
     * from BigDecimal as ArithmeticException, and a non-numeric token as NumberFormatException;
     * neither is caught here.
     */
    public String evaluate(String expression) throws ExpressionException {
        expression = ExpressionUtils.preprocessExpression(expression,converter);

        String[] tokens = ExpressionUtils.tokenize(expression);
        String[] postfix = toPostfix(tokens);

        return evaluateRpn(postfix);
    }

    /**
     * Each operator pops the right operand first and then the left, so "8 2 /" computes 8 / 2.
     * Every operator needs at least two values on the stack, and exactly one value must remain at
     * the end.
     */
    private String evaluateRpn(String[] postfix) throws ExpressionException {
        Stack<BigDecimal> calcStack = new Stack<>();

        for (String op : postfix) {
            switch (op) {
                case "+":
                    if (2 > calcStack.size()) {
                        throw new ExpressionException("解析异常");
                    }
                    BigDecimal number = calcStack.pop();
                    calcStack.push(calcStack.pop().add(number));
                    break;
                case "-":
                    if (2 > calcStack.size()) {
                        throw new ExpressionException("解析异常");
                    }
                    number = calcStack.pop();
                    calcStack.push(calcStack.pop().subtract(number));
                    break;
                case "*":
                    if (2 > calcStack.size()) {
                        throw new ExpressionException("解析异常");
                    }
                    number = calcStack.pop();
                    calcStack.push(calcStack.pop().multiply(number));
                    break;
                case "/":
                    if (2 > calcStack.size()) {
                        throw new ExpressionException("解析异常");
                    }
                    number = calcStack.pop();
                    // Quotients are rounded half up to 8 decimal places and keep that scale, so
                    // 10/4 yields "2.50000000" and 2/3 yields "0.66666667".
                    calcStack.push(calcStack.pop().divide(number, 8, BigDecimal.ROUND_HALF_UP));
                    break;
                default:
                    calcStack.push(new BigDecimal(op));
                    break;
            }
        }

        if (1 != calcStack.size()) {
            throw new ExpressionException("解析异常");
        }
        return calcStack.pop().toPlainString();
    }

    /**
     * Double-checked locking: only the first callers take the lock, and the second null check
     * stops two threads that both passed the first check from building two instances.
     */
    public static FakerCalculator getInstance() {
        if (instance == null) {
            synchronized (FakerCalculator.class) {
                if (instance == null) {
                    instance = new FakerCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the '=' that buildDisplay puts in front, so the caller gets just the number. An
     * empty build result returns "".
     */
    public CharSequence toDisplayText(String result) {
        CharSequence build = buildDisplay(result);
        if (TextUtils.isEmpty(build)) {
            return "";
        } else {
            if (build.charAt(0) == '=') {
                build = build.subSequence(1, build.length());
            }
        }
        return build;
    }

    public CharSequence buildDisplay(String text) {
        // Lower-cases the text and deletes every '*'. The text is then split at 'e' into mantissa
        // and exponent, so "1.5e10" gives "1.5" and "10".
        text = text.toLowerCase().replaceAll("\\*", "");
        String scientific = null;
        boolean scientificNotation = text.contains("e");

        if (scientificNotation) {
            String[] parts = text.split("e");
            text = parts[0];
            scientific = parts[1];
        }
        // A fraction of exactly "0" is dropped, so "12.0" shows as "12", while "12.50" keeps its
        // fraction.
        if (text.contains(".")) {
            String[] parts = text.split("\\.");
            if (parts.length > 1 && "0".equals(parts[1])) {
                text = parts[0];
            }
        }

        text = formatNumber(text);

        // Without an exponent the result is "=" plus the grouped number. With one, "1.5e10" gives
        // "=1.5×1010", and the span shrinks just the final exponent-length characters, "10", to
        // half size.
        if (TextUtils.isEmpty(scientific)) {
            return CalcConstants.EQUALS_STR + text;
        } else {
            try {
                SpannableString spannable = new SpannableString(CalcConstants.EQUALS_STR + text + "×10" + scientific);
                spannable.setSpan(new ScaledTextSpan(0.5f), spannable.length() - scientific.length(),
                        spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                return spannable;
            } catch (Exception ex) {
                return "";
            }
        }
    }

    /**
     * 将中缀表达式转后缀
     */
    public String[] toPostfix(String[] tokens) throws ExpressionException {
        // Shunting-yard conversion: numbers go straight to the output queue, while operators wait
        // on opStack until precedence or a bracket releases them.
        Queue<String> result = new LinkedList<>();
        Stack<String> opStack = new Stack<>();

        for (String token : tokens) {
            if ("+".equals(token) || "-".equals(token) || "*".equals(token) || "/".equals(token) || "(".equals(token) || ")".equals(token)) {//符号
                // + and - pop every stacked operator down to the nearest "(", which keeps
                // left-to-right order, so "1-2+3" gives 1 2 - 3 +.
                if ("+".equals(token) || "-".equals(token)) {
                    while (opStack.size() > 0 && !"(".equals(opStack.peek())) {
                        result.offer(opStack.pop());
                    }
                    opStack.push(token);
                } else if ("*".equals(token) || "/".equals(token)) {
                    // * and / pop only other * or / operators, so a pending + or - keeps waiting
                    // and "1+2*3" gives 1 2 3 * +.
                    while (opStack.size() > 0 && ("*".equals(opStack.peek()) || "/".equals(opStack.peek()))) {
                        result.offer(opStack.pop());
                    }
                    opStack.push(token);
                } else if ("(".equals(token)) {
                    opStack.push(token);
                } else {
                    // A ")" moves operators to the output until it reaches its matching "(", which
                    // is discarded. Breaking out of the labeled block skips the throw, so only a
                    // ")" with no "(" on the stack raises ExpressionException.
                    brackets:
                    {
                        while (opStack.size() > 0) {
                            if ("(".equals(opStack.peek())) {
                                opStack.pop();
                                break brackets;
                            }
                            result.offer(opStack.pop());
                        }
                        throw new ExpressionException("表达式异常");
                    }
                }
            } else {
                result.offer(token);
            }
        }
        // Operators still on the stack are emitted from the top down.
        while (opStack.size() > 0) {
            result.offer(opStack.pop());
        }

        return result.toArray(new String[0]);
    }

    /**
     * 清洗结果
     *
     * @param toCompute 字符
     * @return 清洗后的字符串
     */
    public String stripResult(String toCompute) {
        // Null or empty input yields "". A leading '=' is removed and a fraction of exactly "0" is
        // dropped, so "=12.0" becomes "12".
        if (TextUtils.isEmpty(toCompute)) return "";
        if (toCompute.startsWith("=")) toCompute = toCompute.substring(1);
        if (toCompute.contains(".")) {
            String[] parts = toCompute.split("\\.");

            if (parts.length > 1 && "0".equals(parts[1])) {
                toCompute = parts[0];
            }
        }
        return toCompute;
    }
}
