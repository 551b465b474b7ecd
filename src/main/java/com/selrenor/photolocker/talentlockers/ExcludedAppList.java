/*
 * Builds a list of package names: it starts from a built-in default set, replaces that with the
 * list read from a config file when the file yields a usable string list, then drops each package
 * that is a key in the map from ShortCubePrefs. A lazily created singleton loads the map once at
 * construction, and getAppList caches its first result, so later changes to the map or the file
 * are not seen through it.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.Context;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.talentlockers.knitutils.ObjectFileReader;
import com.selrenor.photolocker.talentlockers.knitutils.ShortCubePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ExcludedAppList {
    /**
     * Fallback package list, used when the config file yields nothing usable.
     */
    private static final List<String> defaultApps = new ArrayList<>();

    static {
        defaultApps.add("com.android.settings");
        defaultApps.add("com.android.contacts");
        defaultApps.add("com.android.mms");
        defaultApps.add("com.android.chrome");
        defaultApps.add("com.facebook.orca");
        defaultApps.add("com.facebook.mlite");
        defaultApps.add("com.google.android.apps.plus");
        defaultApps.add("com.google.android.contacts");
        defaultApps.add("com.instagram.android");
        defaultApps.add("com.microsoft.office.outlook");
        defaultApps.add("com.kakao.talk");
        defaultApps.add("com.twitter.android");
        defaultApps.add("com.google.android.apps.photos");
        defaultApps.add("com.imo.android.imoim");
        defaultApps.add("com.paypal.android.p2pmpobile");
        defaultApps.add("com.zing.zalo");
        defaultApps.add("com.lenovo.anyshare.gps");
        defaultApps.add("com.google.android.apps.walletnfcrel");
        defaultApps.add("com.viber.voip");
        defaultApps.add("org.telegram.messenger");
        defaultApps.add("jp.naver.line.android");
        defaultApps.add("com.skype.raider");
        defaultApps.add("com.facebook.katana");
        defaultApps.add("com.google.android.apps.messaging");
        defaultApps.add("com.google.android.gm");
        defaultApps.add("com.whatsapp");
        defaultApps.add("com.facebook.lite");
        defaultApps.add("com.snapchat.android");
    }

    private List<String> cachedList;
    private Context context = AppContextHolder.getContext();
    private final static String cfgFileName = "short_c_rec_app.cfg";
    private HashMap<String, String> excludedMap;

    private ExcludedAppList() {
        // Loaded once; a null result becomes an empty map, so loadAppList can iterate its keys
        // without a null check.
        excludedMap = ShortCubePrefs.getMindApkMap();
        if (excludedMap == null) {
            excludedMap = new HashMap<>();
        }
    }

    /**
     * Only the first element is type-checked, so a list of mixed types can still pass; an empty
     * list fails and the defaults are kept.
     */
    private boolean isStringList(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List objList = (List) object;
        if (objList.isEmpty()) {
            return false;
        }
        if (!(objList.get(0) instanceof String)) {
            return false;
        }
        return true;
    }

    private static volatile ExcludedAppList instance = null;

    public static ExcludedAppList getInstance() {
        if (instance == null) {
            synchronized (ExcludedAppList.class) {
                if (instance == null) {
                    instance = new ExcludedAppList();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first callers build a single cache; after that, every caller gets
     * the same mutable list.
     */
    public synchronized List<String> getAppList() {
        if (cachedList != null) {
            return cachedList;
        }
        cachedList = new ArrayList<>();
        List<String> lastList = loadAppList();
        cachedList.addAll(lastList);
        return cachedList;
    }

    /**
     * Not cached and not synchronized; each call reads the file again.
     */
    public List<String> loadAppList() {
        //  先取默认数据，然后读取配置文件中的数据，覆盖到默认数据上
        List<String> list = new ArrayList<>(defaultApps);
        Object obj = ObjectFileReader.readObjectFromFile(context, cfgFileName);
        if (isStringList(obj)) {
            // The file list replaces the defaults entirely rather than merging with them. Example:
            // the file holds [a, b] and the map has key b, giving [a].
            list = (List<String>) obj;
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>(defaultApps);
            }
        }
        // 应用被屏蔽
        Set<String> handledKeys = excludedMap.keySet();
        if (!handledKeys.isEmpty()) {
            for (String key : handledKeys) {
                // indexOf and remove drop only the first occurrence, so a name listed twice stays
                // once.
                int index = list.indexOf(key);
                if (index != -1) {
                    list.remove(index);
                }
            }
        }
        return list;
    }
}
