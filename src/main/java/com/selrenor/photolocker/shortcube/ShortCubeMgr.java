/*
 * Stores the shortcut settings (auto mode, manual mode, clean flag, ms flag and visible items) as
 * typed key/value pairs in the SharedPreferences file named by SHORTCUBE_COF. Each typed accessor
 * checks ProcessState.isOtherProcess(). When it is true, the accessor reads or writes the file
 * through SharedPrefsHelper; otherwise it passes the key, default and file name to
 * RisdentShareProvider. The nested ShortCubeCacheProvider is a ContentProvider with static client
 * helpers: a read is sent as insert() and its answer comes back as the tail of the returned Uri,
 * while a write is sent as update() and lands in the file named in the request. The provider's
 * insert() answers reads by calling back into the outer accessors, so the process flag decides
 * which branch serves them.
 */
package com.selrenor.photolocker.shortcube;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.ProcessState;
import com.selrenor.photolocker.apputil.contentsp.RisdentShareProvider;
import com.tencent.shadow.core.runtime.UriConverter;
import com.tencent.shadow.plugin.ConvertUtil;

import prefs.SharedPrefsHelper;

/**
 * 快捷方式配置
 */
public class ShortCubeMgr {
    /**
     * Name of the preferences file that holds every key below. It is used directly on the
     * other-process path and passed as the file name on the provider path.
     */
    private static final String SHORTCUBE_COF ="shortcube_cof";
    /**
     * Stored as an int rather than a boolean. It reads 0 until written, and setShortCubeVisItems
     * writes 1 into it.
     */
    private static final String SHORTCUBE_APP_CLEAR ="shortcube_app_clear";

    public  static final String SHORTCUBE_APP_AUTO ="shortcube_app_auto";
    private static final String SHORTCUBE_APP_SHOUDON ="shortcube_app_shoudon";
    public  static final String SHORTCUBE_APP_MS_ON ="shortcube_app_ms_on";
    /**
     * Holds all visible items as one string, read with an empty-string default.
     */
    private static final String SHORTCUBE_APP_VIS_ITEMS ="shortcube_app_vis_items";


    public static boolean getShortCubeModeAuto(){
        return getBooleanValue(SHORTCUBE_APP_AUTO,false);
    }

    public static void setShortCubeModeAuto(boolean auto_cb_on){
        setBooleanValue(SHORTCUBE_APP_AUTO,auto_cb_on);
    }

    public static boolean getShortCubeModeShouDong(){
        return getBooleanValue(SHORTCUBE_APP_SHOUDON,false);
    }

    public static void setShortCubeModeShouDong(boolean shoudon_cb_on){
        setBooleanValue(SHORTCUBE_APP_SHOUDON,shoudon_cb_on);
    }

    /**
     * A result of 0 means the flag has never been written, or was written as 0.
     */
    public static int getShortCubeCleanOn(){
        return getIntValue(SHORTCUBE_APP_CLEAR,0);
    }
    public static void setShortCubeCleanOn(int clear_on){
        setIntValue(SHORTCUBE_APP_CLEAR,clear_on);
    }

    public static boolean getShortCubeMsOn(){
        return getBooleanValue(SHORTCUBE_APP_MS_ON,false);
    }
    public static void setShortCubeMsOn(boolean ms_on){
        setBooleanValue(SHORTCUBE_APP_MS_ON,ms_on);
    }

    public static String getShortCubeVisItems(){
        Log.e("XYZ","getShortCubeVisItems");
        return getStringValue(SHORTCUBE_APP_VIS_ITEMS,"");
    }

    /**
     * Saving the visible items also sets the clean flag to 1 for any string passed, including an
     * empty one. Readers of getShortCubeCleanOn therefore see 1 after any save.
     */
    public static void setShortCubeVisItems(String vis_items){
        setStringValue(SHORTCUBE_APP_VIS_ITEMS,vis_items);
        setShortCubeCleanOn(1);
    }



    /**
     * Every accessor splits the same way. In the other process it uses the file directly;
     * otherwise it goes through RisdentShareProvider. The default passed in is also the answer
     * when the provider call fails.
     */
    public static String getStringValue(String str, String str2) {
        Log.e("XYZ","getStringValue,str="+str+",str2="+str2);
        if (ProcessState.isOtherProcess()) {
            return SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).getString(str, str2);
        }
        return RisdentShareProvider.getString(str, str2, SHORTCUBE_COF);
    }
    /**
     * On the other-process path the write uses apply(). That updates the in-memory map at once and
     * writes to disk in the background, so a read right after in this process sees the new value.
     */
    public static void setStringValue(String str, String str2) {
        if (ProcessState.isOtherProcess()) {
            SharedPreferences.Editor edit = SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).edit();
            edit.putString(str, str2);
            edit.apply();
            return;
        }
        RisdentShareProvider.setString(str, str2, SHORTCUBE_COF);
    }

    public static boolean getBooleanValue(String str, boolean z) {
        if (ProcessState.isOtherProcess()) {
            return SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).getBoolean(str, z);
        }
        return RisdentShareProvider.getBoolean(str, z, SHORTCUBE_COF);
    }
    public static void setBooleanValue(String str, boolean z) {
        if (ProcessState.isOtherProcess()) {
            SharedPreferences.Editor edit = SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).edit();
            edit.putBoolean(str, z);
            edit.apply();
            return;
        }
        RisdentShareProvider.setBoolean(str, z, SHORTCUBE_COF);
    }

    public static int getIntValue(String str, int i) {
        if (ProcessState.isOtherProcess()) {
            return SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).getInt(str, i);
        }
        return RisdentShareProvider.getInt(str, i, SHORTCUBE_COF);
    }
    public static void setIntValue(String str, int i) {
        if (ProcessState.isOtherProcess()) {
            SharedPreferences.Editor edit = SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).edit();
            edit.putInt(str, i);
            edit.apply();
            return;
        }
        RisdentShareProvider.setInt(str, i, SHORTCUBE_COF);
    }
    /**
     * This class has a reader for long and float but no setter, so these return the default unless
     * something else has stored the key.
     */
    public static long getLongValue(String str, long j) {
        if (ProcessState.isOtherProcess()) {
            return SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).getLong(str, j);
        }
        return RisdentShareProvider.getLong(str, j, SHORTCUBE_COF);
    }
    public static float getFloatValue(String str, float f) {
        if (ProcessState.isOtherProcess()) {
            return SharedPrefsHelper.getSharedPreferences(SHORTCUBE_COF).getFloat(str, f);
        }
        return RisdentShareProvider.getFloat(str, f, SHORTCUBE_COF);
    }

    /**
     * Carries typed settings between callers and the preferences files through a ContentResolver.
     * The static helpers pack the type code, key, value and file name into ContentValues. The
     * overridden insert() and update() unpack them on the provider side.
     */
    public static class ShortCubeCacheProvider extends ContentProvider {

        /**
         * Type codes sent under BUNDLE_MODE. insert() and update() compare against the literals 1
         * to 5, so these values must stay in step with those branches; TYPE_FLOAT, declared
         * further down, is 5.
         */
        private static final int TYPE_BOOLEAN = 1;

        private static final int TYPE_INT = 2;

        private static final int TYPE_LONG = 3;

        private static final int TYPE_STRING = 4;

        public static final Uri CONFIG_CONTENT_URI =
                UriConverter
                        .parse(ConvertUtil.convert("content://com.tencent.shadow.plugin.shortcube.ShortCubeCacheProvider"));

        // 返回的Uri中值的起始位置(前缀加上"/")
        private static final int LENGTH_CONTENT_URI = CONFIG_CONTENT_URI.toString().length() + 1;

        /**
         * Request keys: the setting's key, the file name, the type code and the value. On reads
         * the value doubles as the default.
         */
        private static String BUNDLE_FLAG = "key";

        private static String BUNDLA_TITLE = "file_name";

        private static String BUNDLE_MODE = "type";

        private static String BUNDLE_VAL = "value";

        private static final int TYPE_FLOAT = 5;

        /**
         * If AppContextHolder has no context yet, this throws. The getters below catch that and
         * return their default, and the setters only print it.
         */
        private static ContentResolver getContentResolver() {
            return AppContextHolder.getContext().getContentResolver();
        }

        /**
         * The default travels in the request so the provider side can fall back to it. It is also
         * kept here as the answer when the resolver is null, or when the insert throws or returns
         * null.
         */
        public static String getStringValue(String str, String str2, String str3) {
            String str4;
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_STRING);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, str2);
            contentValues.put(BUNDLA_TITLE, str3);
            str4 = str2;
            try {
                if (getContentResolver() != null) {
                    // The flag is raised only around the insert and lowered right after and in the
                    // catch, so it is false again whichever way the call ends. It is a static
                    // field, so while it is true it reads as set for every thread.
                    ProcessState.otherProcess = true;
                    Uri insert = getContentResolver().insert(CONFIG_CONTENT_URI, contentValues);
                    ProcessState.otherProcess = false;
                    if (insert != null) {
                        // The provider replies with CONFIG_CONTENT_URI + "/" + value, and
                        // LENGTH_CONTENT_URI is the prefix length plus one for the slash. With a
                        // 50-character prefix, the reply "<prefix>/hello" has its value starting
                        // at index 51, giving "hello". An empty value gives "", not the default.
                        str4 = insert.toString().substring(LENGTH_CONTENT_URI);
                    }
                }
            } catch (Exception e) {
                ProcessState.otherProcess = false;
            }
            return str4;
        }

        /**
         * Writes go through update() rather than insert(). Failures, including a missing context,
         * are only printed, so the caller cannot tell that a write was lost.
         */
        public static void setStringValue(String str, String str2, String str3) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_STRING);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, str2);
            contentValues.put(BUNDLA_TITLE, str3);
            try {
                getContentResolver().update(CONFIG_CONTENT_URI, contentValues, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike the string read, this does not check the resolver for null. A null resolver
         * throws inside the try and the default is returned. This method catches Throwable where
         * the others catch Exception.
         */
        public static boolean getBooleanValue(String str, boolean z, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_BOOLEAN);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, z);
            contentValues.put(BUNDLA_TITLE, str2);
            boolean z2 = z;
            try {
                ProcessState.otherProcess = true;
                Uri insert = getContentResolver().insert(CONFIG_CONTENT_URI, contentValues);
                ProcessState.otherProcess = false;
                if (insert != null) {
                    // Boolean.valueOf yields true only for "true" in any letter case. Any other
                    // payload, including an empty one, yields false rather than the default.
                    z2 = Boolean.valueOf(insert.toString().substring(LENGTH_CONTENT_URI)).booleanValue();
                }
            } catch (Throwable th) {
                ProcessState.otherProcess = false;
            }
            return z2;
        }
        public static void setBooleanValue(String str, boolean z, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_BOOLEAN);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, z);
            contentValues.put(BUNDLA_TITLE, str2);
            try {
                getContentResolver().update(CONFIG_CONTENT_URI, contentValues, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public static int getIntValue(String str, int i, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_INT);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, i);
            contentValues.put(BUNDLA_TITLE, str2);
            int i2 = i;
            try {
                ProcessState.otherProcess = true;
                Uri insert = getContentResolver().insert(CONFIG_CONTENT_URI, contentValues);
                ProcessState.otherProcess = false;
                if (insert != null) {
                    // An empty or non-numeric payload makes Integer.valueOf throw
                    // NumberFormatException, and the catch turns that into the default i.
                    i2 = Integer.valueOf(insert.toString().substring(LENGTH_CONTENT_URI)).intValue();
                }
            } catch (Exception e) {
                ProcessState.otherProcess = false;
            }
            return i2;
        }
        public static void setIntValue(String str, int i, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_INT);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, i);
            contentValues.put(BUNDLA_TITLE, str2);
            try {
                getContentResolver().update(CONFIG_CONTENT_URI, contentValues, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public static long getLongValue(String str, long j, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_LONG);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, j);
            contentValues.put(BUNDLA_TITLE, str2);
            long j2 = j;
            try {
                ProcessState.otherProcess = true;
                Uri insert = getContentResolver().insert(CONFIG_CONTENT_URI, contentValues);
                ProcessState.otherProcess = false;
                if (insert != null) {
                    String uri = insert.toString();
                    // The length check keeps the default when nothing follows the slash, as in
                    // "<prefix>/". A malformed number still throws and is caught, which also
                    // returns the default.
                    if (!TextUtils.isEmpty(uri) && uri.length() > LENGTH_CONTENT_URI) {
                        j2 = Long.valueOf(insert.toString().substring(LENGTH_CONTENT_URI)).longValue();
                    }
                }
            } catch (Exception e) {
                ProcessState.otherProcess = false;
            }
            return j2;
        }

        public static float getFloatValue(String str, float f, String str2) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BUNDLE_MODE, TYPE_FLOAT);
            contentValues.put(BUNDLE_FLAG, str);
            contentValues.put(BUNDLE_VAL, f);
            contentValues.put(BUNDLA_TITLE, str2);
            float f2 = f;
            try {
                ProcessState.otherProcess = true;
                Uri insert = getContentResolver().insert(CONFIG_CONTENT_URI, contentValues);
                ProcessState.otherProcess = false;
                if (insert != null) {
                    String uri = insert.toString();
                    if (!TextUtils.isEmpty(uri) && uri.length() > LENGTH_CONTENT_URI) {
                        f2 = Float.valueOf(insert.toString().substring(LENGTH_CONTENT_URI)).floatValue();
                    }
                }
            } catch (Exception e) {
                ProcessState.otherProcess = false;
            }
            return f2;
        }

        /**
         * Nothing to set up, because storage is opened per request through SharedPrefsHelper.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Reads do not use query(); they arrive through insert() below.
         */
        @Override
        public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
            return null;
        }

        @Override
        public int delete(Uri uri, String str, String[] strArr) {
            return 0;
        }

        // 读取请求:值通过返回的Uri路径带回
        @Override
        public Uri insert(Uri uri, ContentValues contentValues) {
            // getAsInteger returns an Integer that is unboxed here, so a request without a type
            // code throws NullPointerException. An unknown code leaves str empty, so the reply
            // ends in "/".
            int intValue = contentValues.getAsInteger(BUNDLE_MODE);
            String str = "";
            // The file name sent under BUNDLA_TITLE is not read here. Each branch calls the outer
            // ShortCubeMgr getter, which uses SHORTCUBE_COF, and passes the request's value as the
            // default.
            if (intValue == 1) {
                str = new StringBuilder("")
                        .append(ShortCubeMgr.getBooleanValue(contentValues.getAsString(BUNDLE_FLAG),
                        contentValues.getAsBoolean(BUNDLE_VAL).booleanValue())).toString();
            } else if (intValue == 4) {
                str = new StringBuilder("")
                        .append(ShortCubeMgr.getStringValue(contentValues.getAsString(BUNDLE_FLAG),
                        contentValues.getAsString(BUNDLE_VAL))).toString();
            } else if (intValue == 2) {
                str = new StringBuilder("")
                        .append(ShortCubeMgr.getIntValue(contentValues.getAsString(BUNDLE_FLAG),
                        contentValues.getAsInteger(BUNDLE_VAL).intValue())).toString();
            } else if (intValue == 3) {
                str = new StringBuilder("")
                        .append(ShortCubeMgr.getLongValue(contentValues.getAsString(BUNDLE_FLAG),
                        contentValues.getAsLong(BUNDLE_VAL).longValue())).toString();
            } else if (intValue == 5) {
                str = new StringBuilder("")
                        .append(ShortCubeMgr.getFloatValue(contentValues.getAsString(BUNDLE_FLAG),
                        contentValues.getAsFloat(BUNDLE_VAL).floatValue())).toString();
            }
            // Packs the answer into the returned Uri; the client helpers cut it off at
            // LENGTH_CONTENT_URI.
            return UriConverter.parse(CONFIG_CONTENT_URI.toString() + "/" + str);
        }

        // 写入请求:直接写入对应的SharedPreferences文件
        @Override
        public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
            int intValue = contentValues.getAsInteger(BUNDLE_MODE);
            // Unlike insert(), the write opens the file named in the request, so the caller's file
            // name decides where the value lands.
            SharedPreferences.Editor edit = SharedPrefsHelper.getSharedPreferences(contentValues.getAsString(BUNDLA_TITLE)).edit();
            if (intValue == 1) {
                // putBoolean, putInt, putLong and putFloat unbox the stored object, so a request
                // with a missing value throws NullPointerException. putString accepts null.
                edit.putBoolean(contentValues.getAsString(BUNDLE_FLAG), contentValues.getAsBoolean(BUNDLE_VAL));
                edit.apply();
            } else if (intValue == 4) {
                edit.putString(contentValues.getAsString(BUNDLE_FLAG), contentValues.getAsString(BUNDLE_VAL));
                edit.apply();
            } else if (intValue == 2) {
                edit.putInt(contentValues.getAsString(BUNDLE_FLAG), contentValues.getAsInteger(BUNDLE_VAL));
                edit.apply();
            } else if (intValue == 3) {
                edit.putLong(contentValues.getAsString(BUNDLE_FLAG), contentValues.getAsLong(BUNDLE_VAL));
                edit.apply();
            } else if (intValue == 5) {
                edit.putFloat(contentValues.getAsString(BUNDLE_FLAG), contentValues.getAsFloat(BUNDLE_VAL));
                edit.apply();
            }
            // Returns 1 for every request, even one with an unknown type code that wrote nothing.
            return 1;
        }

    }
}
