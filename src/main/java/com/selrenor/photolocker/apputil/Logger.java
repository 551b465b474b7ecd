/*
 * Wraps android.util.Log with level-named helpers that all funnel into one synchronized log
 * method. That method records the calling file, method and line from the stack trace into shared
 * static fields, picks a tag, prefixes the message with "[method:line]", and prints it through
 * logToAndroid when printEnabled is set. The enabled switch turns all of this off at once.
 */
package com.selrenor.photolocker.apputil;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * Pairs each level with its android.util.Log priority; logToAndroid switches on the constant
     * itself, not on these fields.
     */
    public enum LogLevel {
    VERBOSE(Log.VERBOSE, "V"),
    DEBUG(Log.DEBUG, "D"),
    INFO(Log.INFO, "BaseAdt"),
    WARN(Log.WARN, "W"),
    ERROR(Log.ERROR, "E"),
    ASSERT(Log.ASSERT, "A")
  ;

    public final int level;
    public final String levelString;

    LogLevel(int level, String levelString) {
      this.level = level;
      this.levelString = levelString;
    }
  }

  /**
   * Last-resort tag, used only when neither the caller's tag nor the captured file name is
   * non-empty.
   */
  public static String defaultTag = "";
  /**
   * Checked first in log; when false nothing is captured, formatted or printed.
   */
  public static boolean enabled = true;
  /**
   * Separate from enabled: when false, caller capture and formatting still run but nothing reaches
   * Logcat.
   */
  public static boolean printEnabled = true;
  /**
   * Shared by every call and written by captureCaller inside the synchronized log, so
   * formatMessage and resolveTag read the values for the current call; if a stack is too short
   * they keep the previous call's values.
   */
  private static String callerFile;
  private static String callerMethod;
  private static int callerLine;
  private static LogFileManager fileLogger;

  private Logger() {
    throw new AssertionError();
  }

  /** Warning-level logging, with a throwable exception. */
  public static void warn(String tag, String format, Throwable throwable) {
    log(LogLevel.WARN, tag, format, throwable);
  }

  /** Warning-level logging, with a throwable exception. */
  public static void warn(String format, Throwable throwable) {
    log(LogLevel.WARN, null, format, throwable);
  }

  /** Warning-level logging, with a throwable exception. */
  public static void warn(Throwable throwable) {
    log(LogLevel.WARN, null, null, throwable);
  }

  private static String formatMessage(String message) {
    StringBuffer sb = new StringBuffer();
        sb.append("[").append(callerMethod).append(":").append(callerLine).append("]");
        sb.append(message);
    message = sb.toString();
    return message;
  }

  /** Debug-level logging. */
  public static void debug(String message) {
    log(LogLevel.DEBUG, null, message, null);
  }

  /** Debug-level logging, with a throwable exception. */
  public static void debug(String tag, String message, Throwable throwable) {
    log(LogLevel.DEBUG, tag, message, throwable);
  }

  /** Debug-level logging, with a throwable exception. */
  public static void debug(String message, Throwable throwable) {
    log(LogLevel.DEBUG, null, message, throwable);
  }

  /** Debug-level logging. */
  public static void debug(String tag, Object... args) {
    // Joins the arguments with " , ", so debug("T", 1, "a") logs "1 , a".
    String message = TextUtils.join(" , ", args);
    log(LogLevel.DEBUG, tag, message, null);
  }

  /** Error-level logging. */
  public static void error(String message) {
    log(LogLevel.ERROR, null, message, null);
  }

  /** Error-level logging, with a throwable exception. */
  public static void error(String tag, String message, Throwable throwable) {
    log(LogLevel.ERROR, tag, message, throwable);
  }

  /** Error-level logging, with a throwable exception. */
  public static void error(String message, Throwable throwable) {
    log(LogLevel.ERROR, null, message, throwable);
  }

  /** Error-level logging. */
  public static void error(String tag, Object... args) {
    // Unlike debug, joins with a bare comma, so error("T", 1, "a") logs "1,a".
    String message = TextUtils.join(",", args);
    log(LogLevel.ERROR, tag, message, null);
  }

  /**
   * Falls back in order: the given tag, then the caller's source file name, then defaultTag, and
   * null if all three are empty.
   */
  private static String resolveTag(String tag) {
    if (!TextUtils.isEmpty(tag)) {
      return tag;
    }

    if (!TextUtils.isEmpty(callerFile)) {
      return callerFile;
    }

    if (!TextUtils.isEmpty(defaultTag)) {
      return defaultTag;
    }

    return null;
  }

  private static void captureCaller() {
    // Stack trace of the caller
    // 0, 1 - stack trace calls
    // 2 - com.selrenor.photolocker.apputil.Logger.captureCaller
    // 3 - com.selrenor.photolocker.apputil.Logger.log
    // 4 - com.selrenor.photolocker.apputil.Logger.method
    // 5 - caller
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // Every public wrapper calls log directly, which keeps the caller at index 5; a wrapper that
    // called another wrapper would shift it.
    if (stackTrace.length >= 6) {
      callerFile = stackTrace[5].getFileName();
      callerMethod = stackTrace[5].getMethodName();
      callerLine = stackTrace[5].getLineNumber();
    }
  }

  public static String getLogFilePath() {
    return fileLogger == null ? null : fileLogger.getLogFilePath();
  }

  /** Info-level logging. */
  public static void info(String message) {
    log(LogLevel.INFO, null, message, null);
  }

  /** Info-level logging. */
  public static void info(String tag, String message) {
    log(LogLevel.INFO, tag, message, null);
  }

  /** Info-level logging, with a throwable exception. */
  public static void info(String tag, String message, Throwable throwable) {
    log(LogLevel.INFO, tag, message, throwable);
  }

  /** Info-level logging, with a throwable exception. */
  public static void info(String message, Throwable throwable) {
    log(LogLevel.INFO, null, message, throwable);
  }

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Synchronized so the caller fields written by captureCaller are not overwritten by another
   * thread before this call formats and prints.
   */
  private static synchronized void log(LogLevel type, String tag, String message, Throwable throwable) {
    if (!enabled) {
      return;
    }

    captureCaller();

    tag = resolveTag(tag);

    message = formatMessage(message);

    if (printEnabled) {
      logToAndroid(type, tag, message, throwable);
    }
  }

  /**
   * Writes the message to android.util.Log.
   */
  public static void logToAndroid(LogLevel type, String tag, String message, Throwable throwable) {
    // Called directly, this skips log entirely: enabled is not checked, no caller prefix is added
    // and the tag is used as given.
    switch (type) {
      case VERBOSE:
        {
          if (throwable == null) {
            Log.v(tag, message);
          } else {
            Log.v(tag, message, throwable);
          }
          break;
        }
      case DEBUG:
        {
          if (throwable == null) {
            Log.d(tag, message);
          } else {
            Log.d(tag, message, throwable);
          }
          break;
        }
      case INFO:
        {
          if (throwable == null) {
            Log.i(tag, message);
          } else {
            Log.i(tag, message, throwable);
          }
          break;
        }
      case WARN:
        {
          if (throwable == null) {
            Log.w(tag, message);
          } else {
            // With a throwable and an empty message, the throwable-only overload is used so no
            // blank message is printed.
            if (TextUtils.isEmpty(message)) {
              Log.w(tag, throwable);
            } else {
              Log.w(tag, message, throwable);
            }
          }
          break;
        }
      case ERROR:
        {
          if (throwable == null) {
            Log.e(tag, message);
          } else {
            Log.e(tag, message, throwable);
          }
          break;
        }
      case ASSERT:
        {
          if (throwable == null) {
            Log.wtf(tag, message);
          } else {
            // Same empty-message rule as WARN; the other levels always pass the message.
            if (TextUtils.isEmpty(message)) {
              Log.wtf(tag, throwable);
            } else {
              Log.wtf(tag, message, throwable);
            }
          }
          break;
        }
    }
  }

  /**
   * Turns off every level at once, including ERROR and ASSERT.
   */
  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  /** Verbose-level logging. */
  public static void verbose(String message) {
    log(LogLevel.VERBOSE, null, message, null);
  }

  /** Verbose-level logging. */
  public static void verbose(String tag, String message) {
    log(LogLevel.VERBOSE, tag, message, null);
  }

  /** Verbose-level logging, with a throwable exception. */
  public static void verbose(String tag, String message, Throwable throwable) {
    log(LogLevel.VERBOSE, tag, message, throwable);
  }

  /** Verbose-level logging, with a throwable exception. */
  public static void verbose(String message, Throwable throwable) {
    log(LogLevel.VERBOSE, null, message, throwable);
  }

  /** Warning-level logging. */
  public static void warn(String message) {
    log(LogLevel.WARN, null, message, null);
  }

  /** Warning-level logging. */
  public static void warn(String tag, String message) {
    log(LogLevel.WARN, tag, message, null);
  }
}
