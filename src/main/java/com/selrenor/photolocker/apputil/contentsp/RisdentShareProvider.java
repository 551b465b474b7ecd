/*
 * Exposes typed key-value reads and writes through a ContentResolver at CONTENT_URI, with this
 * provider answering them from SharedPrefsHelper. A read packs the type code, key, default value
 * and file name into ContentValues and calls insert. Insert looks the value up and returns it as
 * the last segment of a uri, which the static getter cuts off after PREFIX_LENGTH and parses. A
 * write sends the same fields through update, which stores them. A resolver failure or a null uri
 * makes a getter return its default, while setters print the exception and carry on.
 */
package com.selrenor.photolocker.apputil.contentsp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.core.runtime.UriConverter;
import com.tencent.shadow.plugin.ConvertUtil;

import prefs.SharedPrefsHelper;

public class RisdentShareProvider extends ContentProvider {



    private static final int TYPE_BOOLEAN = 1;
    private static final int TYPE_FLOAT = 5;
    private static final int TYPE_INT = 2;
    private static final int TYPE_LONG = 3;
    private static final int TYPE_STRING = 4;

    private static final String KEY_NAME = "key";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUE = "value";

    /**
     * Both the helpers' requests and the uris built in insert start from this uri, so
     * PREFIX_LENGTH depends on it.
     */
    public static final Uri CONTENT_URI = UriConverter.parse(ConvertUtil.convert("content://com.tencent.shadow.plugin.major.NoLimitProvider"));


    // Length of "<CONTENT_URI>/" that precedes the value in a returned uri.
    private static final int PREFIX_LENGTH = CONTENT_URI.toString().length() + 1;

    /**
     * Each helper fetches the resolver anew from the application context.
     */
    private static ContentResolver getResolver() {
        return PhFakerApplication.getAppContext().getContentResolver();

    }

    /**
     * The literal type codes used by the helpers equal the TYPE_ constants and must stay equal to
     * the branches in insert and update; 1 is boolean.
     */
    public static boolean getBoolean(String str, boolean z, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(1));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Boolean.valueOf(z));
        contentValues.put(KEY_FILE_NAME, str2);
        Uri insert;
        try {
            insert = getResolver().insert(CONTENT_URI, contentValues);
        } catch (Throwable unused) {
            return z;
        }
        if (insert == null) {
            return z;
        }
        // For example, a uri of CONTENT_URI plus "/true" gives "true". parseBoolean turns anything
        // but a case-insensitive "true", including an empty value, into false.
        return Boolean.parseBoolean(insert.toString().substring(PREFIX_LENGTH));
    }

    public static float getFloat(String str, float f, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(5));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Float.valueOf(f));
        contentValues.put(KEY_FILE_NAME, str2);
        Uri insert;
        try {
            insert = getResolver().insert(CONTENT_URI, contentValues);
        } catch (Exception unused) {
            return f;
        }
        if (insert == null) {
            return f;
        }
        String uri = insert.toString();
        // A uri no longer than the prefix carries no value, so the default is returned instead of
        // parsing.
        if (TextUtils.isEmpty(uri)) {
            return f;
        } else if (uri.length() <= PREFIX_LENGTH) {
            return f;
        } else {
            return Float.parseFloat(insert.toString().substring(PREFIX_LENGTH));
        }
    }

    public static int getInt(String str, int i, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(2));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Integer.valueOf(i));
        contentValues.put(KEY_FILE_NAME, str2);
        Uri insert;
        try {
            insert = getResolver().insert(CONTENT_URI, contentValues);
        } catch (Exception unused) {
            return i;
        }
        if (insert == null) {
            return i;
        }
        // The text after the prefix is parsed as a decimal int; for example, suffix "42" gives 42.
        return Integer.parseInt(insert.toString().substring(PREFIX_LENGTH));
    }

    public static long getLong(String str, long j, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(3));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Long.valueOf(j));
        contentValues.put(KEY_FILE_NAME, str2);
        Uri insert;
        try {
            insert = getResolver().insert(CONTENT_URI, contentValues);
        } catch (Exception unused) {
            return j;
        }
        if (insert == null) {
            return j;
        }
        String uri = insert.toString();
        if (TextUtils.isEmpty(uri)) {
            return j;
        } else if (uri.length() <= PREFIX_LENGTH) {
            return j;
        } else {
            return Long.parseLong(insert.toString().substring(PREFIX_LENGTH));
        }
    }

    public static String getString(String str, String defaultValue, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(4));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, defaultValue);
        contentValues.put(KEY_FILE_NAME, str2);
        Uri insert;
        try {
            // A missing resolver returns the default before anything is sent.
            if (getResolver() == null) {
                return defaultValue;
            }
            insert = getResolver().insert(CONTENT_URI, contentValues);
        } catch (Exception unused) {
            return defaultValue;
        }
        // Insert returns null when the string lookup gives null, so that case also ends as
        // defaultValue.
        if (insert == null) {
            return defaultValue;
        }
        return insert.toString().substring(PREFIX_LENGTH);
    }

    public static void setBoolean(String str, boolean z, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(1));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Boolean.valueOf(z));
        contentValues.put(KEY_FILE_NAME, str2);
        try {
            // Writes go through update; its row count is ignored and failures are only printed.
            getResolver().update(CONTENT_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFloat(String str, float f, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(5));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Float.valueOf(f));
        contentValues.put(KEY_FILE_NAME, str2);
        try {
            getResolver().update(CONTENT_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setInt(String str, int i, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(2));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Integer.valueOf(i));
        contentValues.put(KEY_FILE_NAME, str2);
        try {
            getResolver().update(CONTENT_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLong(String str, long j, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(3));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, Long.valueOf(j));
        contentValues.put(KEY_FILE_NAME, str2);
        try {
            getResolver().update(CONTENT_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setString(String str, String value, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, Integer.valueOf(4));
        contentValues.put(KEY_NAME, str);
        contentValues.put(KEY_VALUE, value);
        contentValues.put(KEY_FILE_NAME, str2);
        try {
            getResolver().update(CONTENT_URI, contentValues, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only insert and update carry data; delete, getType and query report nothing.
     */
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    /**
     * No setup is needed because storage is reached through SharedPrefsHelper's static methods.
     */
    public boolean onCreate() {
        return true;
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    /**
     * The value is built from "", so the returned uri is CONTENT_URI + "/" + value.
     * An unrecognised type leaves the value empty.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        // KEY_TYPE must be present, since unboxing a missing one throws NullPointerException; the
        // boolean, int, long and float branches likewise unbox their KEY_VALUE.
        int intValue = contentValues.getAsInteger(KEY_TYPE);
        String str = "";
        if (intValue == 1) {
            // The lookup passes the caller's default, so a missing key comes back as the default
            // in text form, for example "false".
            str = new StringBuilder(str).append(SharedPrefsHelper.getBoolean(contentValues.getAsString(KEY_NAME), contentValues.getAsBoolean(KEY_VALUE).booleanValue(), contentValues.getAsString(KEY_FILE_NAME))).toString();
        } else if (intValue == 4) {
            String value = SharedPrefsHelper.getString(contentValues.getAsString(KEY_NAME), contentValues.getAsString(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            // A null string cannot be carried in the uri, so null is returned and the caller falls
            // back to its default.
            if (value == null) {
                return null;
            }
            str = new StringBuilder(str).append(value).toString();
        } else if (intValue == 2) {
            str = new StringBuilder(str).append(SharedPrefsHelper.getInt(contentValues.getAsString(KEY_NAME), contentValues.getAsInteger(KEY_VALUE).intValue(), contentValues.getAsString(KEY_FILE_NAME))).toString();
        } else if (intValue == 3) {
            str = new StringBuilder(str).append(SharedPrefsHelper.getLong(contentValues.getAsString(KEY_NAME), contentValues.getAsLong(KEY_VALUE).longValue(), contentValues.getAsString(KEY_FILE_NAME))).toString();
        } else if (intValue == 5) {
            str = new StringBuilder(str).append(SharedPrefsHelper.getFloat(contentValues.getAsString(KEY_NAME), contentValues.getAsFloat(KEY_VALUE).floatValue(), contentValues.getAsString(KEY_FILE_NAME))).toString();
        }
        // For example, a stored int 7 yields CONTENT_URI + "/7", and getInt cuts "7" off at
        // PREFIX_LENGTH.
        return UriConverter.parse(CONTENT_URI.toString() + "/" + str);
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        // Each known type code stores its value through SharedPrefsHelper under the given key and
        // file name, and every path returns 1.
        int intValue = contentValues.getAsInteger(KEY_TYPE);
        if (intValue == 1) {
            SharedPrefsHelper.putBoolean(contentValues.getAsString(KEY_NAME), contentValues.getAsBoolean(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            return 1;
        } else if (intValue == 4) {
            SharedPrefsHelper.putString(contentValues.getAsString(KEY_NAME), contentValues.getAsString(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            return 1;
        } else if (intValue == 2) {
            SharedPrefsHelper.putInt(contentValues.getAsString(KEY_NAME), contentValues.getAsInteger(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            return 1;
        } else if (intValue == 3) {
            SharedPrefsHelper.putLong(contentValues.getAsString(KEY_NAME), contentValues.getAsLong(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            return 1;
        } else if (intValue != 5) {
            return 1;
        } else {
            SharedPrefsHelper.putFloat(contentValues.getAsString(KEY_NAME), contentValues.getAsFloat(KEY_VALUE), contentValues.getAsString(KEY_FILE_NAME));
            return 1;
        }
    }
}
