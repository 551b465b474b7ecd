/*
 * Writes Android log lines at five levels, each tagged from a class's simple name and carrying a
 * method name plus an optional message. Every level has four public overloads that all lead into
 * its three-argument form. That form picks one of two decoded format strings, depending on whether
 * a message is present. It then hands the text to a private per-level writer, which splits long
 * text into 2000-character pieces and passes each piece to log. log maps the priority to the
 * matching android.util.Log call, and the class keeps no mutable state.
 */
package com.tencent.shadow.core.common;

import android.text.TextUtils;
import android.util.Log;

import text.codec.strings.StringDecoder;

public class XLogger {
    private static final String DEFAULT = StringDecoder.decode(-810214890501L);

    /**
     * Builds the log tag: a null class gives a fixed decoded tag, otherwise a decoded prefix is
     * joined with the class's simple name. Two classes with the same simple name in different
     * packages therefore share a tag.
     */
    private static String getClassName(Class<?> clazz) {
        if (clazz == null) {
            return StringDecoder.decode(-754380315653L);
        } else {
            return StringDecoder.decode(-788740054021L) + clazz.getSimpleName();
        }
    }

    /**
     * Used when the caller passes no StackTraceElement; it reads the current thread's stack frame
     * at the fixed index 2. Which method that frame names depends on how deep this call sits, so
     * putting another method between the caller and here changes the reported name.
     */
    private static String getMethodName() {
        return Thread.currentThread().getStackTrace()[2].getMethodName();
    }

    /**
     * Maps a priority to the matching android.util.Log call; any value other than the five
     * handled, such as Log.ASSERT, is dropped without output.
     */
    private static void log(int priority, String tag, String msg) {
        if (priority == Log.VERBOSE) {
            Log.v(tag, msg);
        } else if (priority == Log.DEBUG) {
            Log.d(tag, msg);
        } else if (priority == Log.INFO) {
            Log.i(tag, msg);
        } else if (priority == Log.WARN) {
            Log.w(tag, msg);
        } else if (priority == Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    /**
     * Shortcut with neither stack frame nor message, so the line carries only the method name that
     * getMethodName finds.
     */
    public static void logD(Class<?> clazz) {
        logD(clazz, null, null);
    }

    public static void logD(Class<?> clazz, StackTraceElement stackTraceElement) {
        logD(clazz, stackTraceElement, null);
    }

    /**
     * Shared body for every debug overload: TextUtils.isEmpty treats both null and "" as no
     * message, which selects the one-argument format holding only the method name. Otherwise the
     * two-argument format gets the method name and the message. A supplied StackTraceElement takes
     * precedence over the stack lookup. The logE, logI, logV and logW three-argument forms repeat
     * this with their own format strings.
     */
    public static void logD(Class<?> clazz, StackTraceElement stackTraceElement, String message) {
        boolean dontHaveMessage = TextUtils.isEmpty(message);
        String finalMessage = dontHaveMessage ?
                String.format(StringDecoder.decode(-153084894213L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName()) :
                String.format(StringDecoder.decode(-213214436357L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName(), message);
        logD(getClassName(clazz), finalMessage);
    }

    public static void logD(Class<?> clazz, String message) {
        logD(clazz, null, message);
    }

    /**
     * Recursively emits the text in slices of at most 2000 characters; for example, 4500
     * characters become calls with 2000, 2000 and 500, while exactly 2000 stays one call. Each
     * level's private writer follows the same pattern, with recursion depth growing by one per
     * 2000 characters.
     */
    private static void logD(String tag, String finalMessage) {
        if (finalMessage.length() > 2000) {
            log(Log.DEBUG, tag, finalMessage.substring(0, 2000));
            logD(tag, finalMessage.substring(2000));
        } else {
            log(Log.DEBUG, tag, finalMessage);
        }
    }

    public static void logE(Class<?> clazz) {
        logE(clazz, null, null);
    }

    public static void logE(Class<?> clazz, StackTraceElement stackTraceElement) {
        logE(clazz, stackTraceElement, null);
    }

    /**
     * Error-level counterpart of the debug path, using its own pair of decoded format strings.
     */
    public static void logE(Class<?> clazz, StackTraceElement stackTraceElement, String message) {
        boolean dontHaveMessage = TextUtils.isEmpty(message);
        String finalMessage = dontHaveMessage ?
                String.format(StringDecoder.decode(-604056460293L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName()) :
                String.format(StringDecoder.decode(-664186002437L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName(), message);
        logE(getClassName(clazz), finalMessage);
    }

    public static void logE(Class<?> clazz, String message) {
        logE(clazz, null, message);
    }

    private static void logE(String tag, String finalMessage) {
        if (finalMessage.length() > 2000) {
            log(Log.ERROR, tag, finalMessage.substring(0, 2000));
            logE(tag, finalMessage.substring(2000));
        } else {
            log(Log.ERROR, tag, finalMessage);
        }
    }

    public static void logI(Class<?> clazz) {
        logI(clazz, null, null);
    }

    public static void logI(Class<?> clazz, StackTraceElement stackTraceElement) {
        logI(clazz, stackTraceElement, null);
    }

    public static void logI(Class<?> clazz, StackTraceElement stackTraceElement, String message) {
        boolean dontHaveMessage = TextUtils.isEmpty(message);
        String finalMessage = dontHaveMessage ?
                String.format(StringDecoder.decode(-303408749573L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName()) :
                String.format(StringDecoder.decode(-363538291717L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName(), message);
        logI(getClassName(clazz), finalMessage);
    }

    public static void logI(Class<?> clazz, String message) {
        logI(clazz, null, message);
    }

    private static void logI(String tag, String finalMessage) {
        if (finalMessage.length() > 2000) {
            log(Log.INFO, tag, finalMessage.substring(0, 2000));
            logI(tag, finalMessage.substring(2000));
        } else {
            log(Log.INFO, tag, finalMessage);
        }
    }

    public static void logV(Class<?> clazz) {
        logV(clazz, null, null);
    }

    public static void logV(Class<?> clazz, StackTraceElement stackTraceElement) {
        logV(clazz, stackTraceElement, null);
    }

    public static void logV(Class<?> clazz, StackTraceElement stackTraceElement, String message) {
        boolean dontHaveMessage = TextUtils.isEmpty(message);
        String finalMessage = dontHaveMessage ?
                String.format(StringDecoder.decode(-2761038853L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName()) :
                String.format(StringDecoder.decode(-62890580997L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName(), message);
        logV(getClassName(clazz), finalMessage);
    }

    public static void logV(Class<?> clazz, String message) {
        logV(clazz, null, message);
    }

    private static void logV(String tag, String finalMessage) {
        if (finalMessage.length() > 2000) {
            log(Log.VERBOSE, tag, finalMessage.substring(0, 2000));
            logV(tag, finalMessage.substring(2000));
        } else {
            log(Log.VERBOSE, tag, finalMessage);
        }
    }

    public static void logW(Class<?> clazz) {
        logW(clazz, null, null);
    }

    public static void logW(Class<?> clazz, StackTraceElement stackTraceElement) {
        logW(clazz, stackTraceElement, null);
    }

    public static void logW(Class<?> clazz, StackTraceElement stackTraceElement, String message) {
        boolean dontHaveMessage = TextUtils.isEmpty(message);
        String finalMessage = dontHaveMessage ?
                String.format(StringDecoder.decode(-453732604933L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName()) :
                String.format(StringDecoder.decode(-513862147077L), stackTraceElement != null ? stackTraceElement.getMethodName() : getMethodName(), message);
        logW(getClassName(clazz), finalMessage);
    }

    public static void logW(Class<?> clazz, String message) {
        logW(clazz, null, message);
    }

    private static void logW(String tag, String finalMessage) {
        if (finalMessage.length() > 2000) {
            log(Log.WARN, tag, finalMessage.substring(0, 2000));
            logW(tag, finalMessage.substring(2000));
        } else {
            log(Log.WARN, tag, finalMessage);
        }
    }
}
