/*
 * Reads and writes SharedPreferences through static helpers that take an optional file name. Every
 * call goes through getPreferences, which caches one SharedPreferences per name in a static map
 * and, for a null or empty name, uses a default file named from the package and process. The
 * shorter overloads are shorthand for that default file, and every write is committed with apply.
 */
package com.selrenor.photolocker.apputil;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceHelper {

  public static final String LOG_PREFS_NAME = "the_doc_log";

  /**
   * Guarded by synchronizing on itself; holds one entry per file name ever used, named or default.
   */
  private static final HashMap<String, SharedPreferences> preferencesCache =
    new HashMap<String, SharedPreferences>();

  public static boolean contains(String key) {
    return contains(key, null);
  }

  public static boolean contains(String key, String prefsName) {
    return getPreferences(prefsName).contains(key);
  }

  public static boolean getBoolean(String key, boolean defaultVal) {
    return getBoolean(key, defaultVal, null);
  }

  public static boolean getBoolean(String key, boolean defaultVal, String prefsName) {
    return getPreferences(prefsName).getBoolean(key, defaultVal);
  }

  public static int getInt(String key, int defaultVal) {
    return getInt(key, defaultVal, null);
  }

  public static int getInt(String key, int defaultVal, String prefsName) {
    SharedPreferences preferences = getPreferences(prefsName);
    // getInt throws when the key holds another type; a stored String is then parsed, so "42" gives
    // 42, and if that read or parse fails too, defaultVal is returned.
    try {
      return preferences.getInt(key, defaultVal);
    } catch (Exception e) {
      try {
        return Integer.valueOf(preferences.getString(key, null));
      } catch (Exception e1) {
        return defaultVal;
      }
    }
  }

  public static long getLong(String key, long defaultVal) {
    return getLong(key, defaultVal, null);
  }

  public static long getLong(String key, long defaultVal, String prefsName) {
    SharedPreferences preferences = getPreferences(prefsName);
    try {
      // Same fallback as getInt, parsing a stored String with Long.valueOf, so "12345" gives
      // 12345L.
      return preferences.getLong(key, defaultVal);
    } catch (Exception e) {
      try {
        return Long.valueOf(preferences.getString(key, null));
      } catch (Exception e1) {
        return defaultVal;
      }
    }
  }

  public static String getString(String key) {
    return getString(key, null, null);
  }

  public static String getString(String key, String defaultVal) {
    return getString(key, defaultVal, null);
  }

  public static String getString(String key, String defaultVal, String prefsName) {
    return getPreferences(prefsName).getString(key, defaultVal);
  }

  public static void putBoolean(String key, boolean val) {
    putBoolean(key, val, null);
  }

  public static void putBoolean(String key, boolean val, String prefsName) {
    getPreferences(prefsName).edit().putBoolean(key, val).apply();
  }

  public static void putLong(String key, long val) {
    putLong(key, val, null);
  }

  public static void putLong(String key, long val, String prefsName) {
    getPreferences(prefsName).edit().putLong(key, val).apply();
  }

  /**
   * Unlike the int and long getters, there is no String fallback here, so a key holding another
   * type throws.
   */
  public static float getFloat(String key, float defaultVal, String prefsName) {
    return getPreferences(prefsName).getFloat(key, defaultVal);
  }

  public static void putFloat(String key, float val, String prefsName) {
    getPreferences(prefsName).edit().putFloat(key, val).apply();
  }

  public static boolean getBooleanPref(String key, boolean defaultVal) {
    return getBoolean(key, defaultVal);
  }

  /** Records when a vault folder was made, under the folder's path. */
  public static void saveBuildTime(String folderPath, long time) {
    // The folder path is the key itself, in the default file, so the same path written twice keeps
    // only the later time.
    putLong(folderPath, time);
  }

  public static SharedPreferences getSharedPreferences(String prefsName) {
    return getPreferences(prefsName);
  }

  /**
   * Each call asks AppContextHolder for the context, so a context must be available before any
   * helper is used.
   */
  private static SharedPreferences getPreferences(String prefsName) {
    final Context context = AppContextHolder.getContext();

    if (!TextUtils.isEmpty(prefsName)) {
      synchronized (preferencesCache) {
        SharedPreferences preferencesInCache = preferencesCache.get(prefsName);
        if (preferencesInCache == null) {
          preferencesInCache = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
          preferencesCache.put(prefsName, preferencesInCache);
        }
        return preferencesInCache;
      }
    } else {
      synchronized (preferencesCache) {
        // For package "p" and process name "q" this gives "p_q_framework_preferences", so
        // processes with different names get separate default files.
        String appSharedPrefsName = context.getPackageName()
          + "_"
          + ProcessUtil.getProcessName()
          + "_framework_preferences";
        SharedPreferences preferencesInCache = preferencesCache.get(appSharedPrefsName);
        if (preferencesInCache == null) {
          preferencesInCache = context.getSharedPreferences(appSharedPrefsName, Context.MODE_PRIVATE);
          preferencesCache.put(appSharedPrefsName, preferencesInCache);
        }
        return preferencesInCache;
      }
    }
  }

  /**
   * Handles only String, Integer, Long, Float and Boolean; a value of any other type, such as
   * Double, is skipped without error.
   */
  private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    }
  }

  public static void putInt(String key, int val) {
    putInt(key, val, null);
  }

  /**
   * Writes are applied asynchronously, so a failure to persist is not reported, although later
   * reads in this process see the new value at once.
   */
  public static void putInt(String key, int val, String prefsName) {
    SharedPreferences sp = getPreferences(prefsName);
    SharedPreferences.Editor editor = sp.edit();

    editor.putInt(key, val);

    editor.apply();
  }

  public static void putString(String key, String val) {
    putString(key, val, null);
  }

  public static void putString(String key, String val, String prefsName) {
    SharedPreferences sp = getPreferences(prefsName);
    SharedPreferences.Editor editor = sp.edit();

    editor.putString(key, val);

    editor.apply();
  }

  public static void putAll(ContentValues values) {
    putAll(values, null);
  }

  public static void putAll(ContentValues values, String prefsName) {
    SharedPreferences sp = getPreferences(prefsName);
    SharedPreferences.Editor editor = sp.edit();
    Set<Map.Entry<String, Object>> localValues = values.valueSet();
    for (Map.Entry<String, Object> entry : localValues) {
      String key = entry.getKey();
      Object value = entry.getValue();
      // Null values are skipped, so a key set to null in values keeps whatever it held before
      // rather than being removed.
      if (value == null) {
        continue;
      }
      putValue(editor, key, value);
    }
    // All entries go in one editor, so they are applied together.
    editor.apply();
  }
}
