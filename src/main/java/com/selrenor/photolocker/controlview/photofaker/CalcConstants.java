/*
 * Holds the calculator's operator characters, symbol and label strings, the separator characters,
 * and two character-class regexes built from those separators. The static block runs initSymbols
 * once when the class loads, so both regexes are set before CharClassifier reads allowedCharRegex.
 * Calling initSymbols again resets every separator to the same fixed values and rebuilds both
 * regexes.
 */
package com.selrenor.photolocker.controlview.photofaker;

import java.util.regex.Pattern;

public class CalcConstants {
    public static final char INFINITY_SYMBOL = '\u221E'; // ∞
    public static final char DEGREE_SYMBOL = '\u00B0';   // °
    public static final char MINUS_CHAR = '\u002D';      // -
    public static final char TIMES_CHAR = '\u00D7';      // ×
    public static final char PLUS_CHAR = '\u002B';       // +
    public static final char DIVIDE_CHAR = '\u00F7';     // ÷
    public static final char POWER_CHAR = '\u005E';      // ^
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    public static final String MINUS_STR = "-";
    public static final String TIMES_STR = "×";
    public static final String PLUS_STR = "+";
    public static final String DIVIDE_STR = "÷";
    public static final String EQUALS_STR = "=";
    public static final String ZERO_STR = "0";
    public static final String DOT_STR = ".";
    public static final String ZERO_DOT_STR = "0.";
    public static final String CLEAR_LABEL = "Clear";
    public static final String BACK_LABEL = "BACK";
    public static char decimalSeparator;
    public static char spaceChar1;
    public static char spaceChar2;
    public static char spaceChar3;
    public static char spaceChar4;
    public static char groupSeparator;
    public static String allowedCharRegex;
    public static String disallowedCharRegex;

    static {
        initSymbols();
    }

    public static void initSymbols() {
        decimalSeparator = '.';
        spaceChar1 = ' ';
        spaceChar2 = ' ';
        spaceChar3 = ' ';
        spaceChar4 = ' ';
        groupSeparator = ',';
        // Each separator is passed through Pattern.quote so it counts literally inside the
        // character class. With the values set above, the class adds '.' and a space to A-F and
        // 0-9; the repeated space adds nothing. groupSeparator is left out of both classes.
        String extraItems = Pattern.quote(String.valueOf(decimalSeparator)) + Pattern.quote(String.valueOf(spaceChar1)) + Pattern.quote(String.valueOf(spaceChar2)) + Pattern.quote(String.valueOf(spaceChar4)) + Pattern.quote(String.valueOf(spaceChar3));
        allowedCharRegex = "[A-F0-9" + extraItems + "]";
        // The negated class matches any single character outside that same set.
        disallowedCharRegex = "[^A-F0-9" + extraItems + "]";
    }
}
