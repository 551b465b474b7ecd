/*
 * Builds and caches the list of launchable installed apps, except this app, as KnitItemBeans. The
 * list is grouped into private, recommended and normal apps, and each group is sorted by the key
 * KnitItemBean derives from the app name. markPrivateItems flags private apps from a '#'-separated
 * string held by ShortCubeMgr. On first use it can also merge in keys from ShortCubePrefs and save
 * the result back. getItems loads the list lazily. addItem and removeItem change the cached list
 * for one package, but do nothing before the first load or while a load is running. Package
 * lookups go through the Shadow PackageManagerInvokeRedirect.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.selrenor.photolocker.shortcube.ShortCubeProcessMethod;
import com.selrenor.photolocker.talentlockers.knitutils.ShortCubePrefs;
import com.tencent.shadow.core.runtime.PackageManagerInvokeRedirect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppListManager {

    /**
     * Null until the first getItems. After that it is a CopyOnWriteArrayList, so addItem and
     * removeItem can change it while other code iterates it.
     */
    private List<KnitItemBean> appList = null;

    /**
     * True only while getItems rebuilds the list; addItem and removeItem return without changes
     * while it is set.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    private PackageManager packageManager;

    private static volatile AppListManager instance = null;
    public static AppListManager getInstance(){
        if(AppListManager.instance == null){
            synchronized(AppListManager.class){
                if(AppListManager.instance == null){
                    AppListManager.instance = new AppListManager();
                }
            }
        }
        return AppListManager.instance;
    }

    /**
     * Returns 0 before the first getItems, because the list is only built there.
     */
    public int getCount(){
        if(appList != null){
            return appList.size();
        }
        return 0;
    }

    private AppListManager(){
        this.packageManager = AppContextHolder.getContext().getPackageManager();
    }

    /**
     * Orders by the string KnitItemBean.getKey returns for each app name, using String.compareTo.
     */
    public class AppNameComparator implements Comparator<KnitItemBean>{
        @Override
        public int compare(KnitItemBean object1, KnitItemBean object2) {
            String key1 = object1.getKey(object1.appName);
            String key2 = object2.getKey(object2.appName);
            return key1.compareTo(key2);
        }
    }

    /**
     * Fills label, package and icon from the launcher entry. isSystem becomes true only when the
     * package's FLAG_SYSTEM bit is set; if the lookup throws NameNotFoundException it stays false.
     */
    private KnitItemBean toItemBean(ResolveInfo resolveInfo){
        KnitItemBean item = new KnitItemBean();

        item.appName = resolveInfo.loadLabel(this.packageManager).toString();
        item.packageName = resolveInfo.activityInfo.packageName;
        item.icon = resolveInfo.loadIcon(packageManager);

        try {
            PackageInfo packageInfo = getPackageInfo_shadow(packageManager, item.packageName, 0);
            int flag = packageInfo.applicationInfo.flags;
            if((flag & ApplicationInfo.FLAG_SYSTEM) != 0){
                item.isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Builds one bean per launcher activity, so a package with two launcher activities gives two
     * beans. Packages with no launch intent are dropped.
     */
    private List<KnitItemBean> loadInstalledApps(){
        List<KnitItemBean> items = new CopyOnWriteArrayList<>();

        List<ResolveInfo> applications = queryLauncherActivities();
        for(ResolveInfo resolveInfo:applications){
            if(
                AppContextHolder.getContext().getPackageName().equals(resolveInfo.activityInfo.packageName)

            ){
                continue;
            }
            if(packageManager.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName) == null){
                continue;
            }

            items.add(toItemBean(resolveInfo));
        }

        items = sortItems(items);
        return items;
    }

    private List<ResolveInfo> queryLauncherActivities(){
        Intent baseIntent = new Intent(Intent.ACTION_MAIN, null);
        baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return packageManager.queryIntentActivities(baseIntent, 0);
    }

    /**
     * Null gives an immutable empty list, and an empty list is returned unchanged; otherwise a new
     * ArrayList is built. Example: private "Notes", recommended "Chat" and normal "Apps" come out
     * as Notes, Chat, Apps, whatever their names' order.
     */
    private List<KnitItemBean> sortItems(List<KnitItemBean> items){
        if(items == null){
            return Collections.emptyList();
        }

        if(items.isEmpty()){
            return items;
        }

        AppNameComparator comparator = new AppNameComparator();

        List<KnitItemBean> list = new ArrayList<>();
        List<KnitItemBean> listPrivate = new ArrayList<>();
        List<KnitItemBean> listNormal = new ArrayList<>();
        List<KnitItemBean> listRecommended = new ArrayList<>();

        for(KnitItemBean item:items){
            if(item.isPrivate){
                listPrivate.add(item);
            }else if(AppKnitChecker.getInstance().isRecommended(item.packageName)){
                listRecommended.add(item);
            }else{
                listNormal.add(item);
            }
        }

        Collections.sort(listPrivate, comparator);
        Collections.sort(listRecommended, comparator);
        Collections.sort(listNormal, comparator);

        list.addAll(listPrivate);
        list.addAll(listRecommended);
        list.addAll(listNormal);

        return list;
    }

    /**
     * Rebuilds when the cache is null or empty, then returns the cached list itself. Later calls
     * return a fresh sorted copy instead. The first build sorts before markPrivateItems sets
     * isPrivate, so private apps are grouped first only from the second call on.
     */
    public synchronized List<KnitItemBean> getItems(){
        if(appList == null || appList.isEmpty()){
            loading.set(true);
            appList = new CopyOnWriteArrayList<>(loadInstalledApps());
            loading.set(false);
        }else{
            markPrivateItems(appList);
            return sortItems(appList);
        }

        markPrivateItems(appList);
        return appList;
    }

    /**
     * Appends a bean for a package not yet in the list. The new bean goes at the end without
     * sorting and with isSystem left false. A package that cannot be resolved is silently skipped.
     */
    public void addItem(String packageName){
        if(appList == null){
            return ;
        }

        if(loading.get()){
            return ;
        }

        try {
            for(KnitItemBean item:appList){
                if(TextUtils.equals(item.packageName, packageName)){
                    return ;
                }
            }

            ApplicationInfo applicationInfo =getApplicationInfo_shadow(packageManager, packageName, 0);
            KnitItemBean itemBean = new KnitItemBean();
            itemBean.appName = applicationInfo.loadLabel(packageManager).toString();
            itemBean.packageName = applicationInfo.packageName;
            itemBean.icon = applicationInfo.loadIcon(packageManager);

            appList.add(itemBean);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public void removeItem(String packageName) {
        // Runs before the guards, so ShortCubeProcessMethod is told about the package even when no
        // list is loaded.
        ShortCubeProcessMethod.delBPkgOutSide(packageName);
        if (appList == null) {
            return;
        }

        if (loading.get()) {
            return;
        }

        for (KnitItemBean item : appList) {
            if (TextUtils.equals(item.packageName, packageName)) {
                // Returns right after remove, so only the first matching item is removed.
                appList.remove(item);
                return ;
            }
        }
    }

    /**
     * Splits the stored string on '#': "a#b" gives {a, b}. When the one-time flag in
     * ShortCubePrefs is set and the origin map is not empty, the map's keys are added and saved.
     * The flag is then cleared so this merge runs once. Only sets isPrivate to true and never
     * resets it.
     */
    private void markPrivateItems(List<KnitItemBean> items){
        if(items == null){
            return ;
        }

        if(items.isEmpty()){
            return ;
        }

        Set<String> visItems = null;
        HashMap<String, String> originPkgMap = null;
            String data = ShortCubeMgr.getShortCubeVisItems();
            originPkgMap = ShortCubePrefs.getOriginKnitMap();
            if(ShortCubePrefs.isOneUseDate() && originPkgMap != null && !originPkgMap.isEmpty()){
                ShortCubePrefs.setOneUseDate(false);
                visItems = new HashSet<>(Arrays.asList(data.split("#")));
                visItems.addAll(originPkgMap.keySet());
                saveVisibleItems(originPkgMap.keySet(), data);
           } else {
               visItems =  new HashSet<>(Arrays.asList(data.split("#")));
           }

        for(KnitItemBean item:items){
            if (visItems.contains(item.packageName)) {
                item.isPrivate = true;
            }
        }
    }

    /**
     * Appends "#key" for each non-empty key: "a#b" with {c} is stored as "a#b#c". An empty result
     * is stored as "#".
     */
    private  void saveVisibleItems(Set<String> knitItems, String dataNew) {

        StringBuilder builder = new StringBuilder().append(dataNew);
        for (String item : knitItems) {
            if (!TextUtils.isEmpty(item)) {
                builder.append("#" + item);
            }
        }

        String data = builder.toString();

        if (TextUtils.isEmpty(data)) {
            ShortCubeMgr.setShortCubeVisItems("#");
        } else {
            ShortCubeMgr.setShortCubeVisItems(data);
        }


    }

    /**
     * Resolves through PackageManagerInvokeRedirect with this class's class loader and throws
     * NameNotFoundException like PackageManager.
     */
    public static ApplicationInfo getApplicationInfo_shadow(PackageManager manager, String packageName, int syncNo) throws PackageManager.NameNotFoundException{
        return PackageManagerInvokeRedirect.getApplicationInfo(AppListManager.class.getClassLoader(), packageName, syncNo);
    }

    public static PackageInfo getPackageInfo_shadow(PackageManager manager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return PackageManagerInvokeRedirect.getPackageInfo(AppListManager.class.getClassLoader(), packageName, flags);
    }

}
