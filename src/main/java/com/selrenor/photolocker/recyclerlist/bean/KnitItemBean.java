/*
 * App entry with lock state: it adds a list category, a private-space flag, the last lock
 * timestamp and a relock interval to IItem. Equality and hashing still use only the package name,
 * and getKey repeats IItem's pinyin-initial logic.
 */
package com.selrenor.photolocker.recyclerlist.bean;

import android.text.TextUtils;

import com.selrenor.photolocker.apputil.PinyinUtil;

public class KnitItemBean extends IItem {

    //类型：1-已上锁  2-推荐加锁  3-所有应用  4-已安装的应用
    public int type;

    // 是否私密空间项目
    public boolean isPrivateFun;

    //最后一次锁定当前应用时的时间戳
    public long lastLockTime;

    //重新加锁时间间隔
    public int lockIntervalMin;

    public KnitItemBean() {
        appName = "";
        packageName = "";
        // A new bean starts in category 4, which is KnitMode.INSTALLED, with zero interval and
        // timestamp.
        type = 4;
        isSystem = false;
        lockIntervalMin = 0;
        lastLockTime = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        // Only another KnitItemBean can be equal, compared by package name.
        if (!(obj instanceof KnitItemBean)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        return TextUtils.equals(packageName, ((KnitItemBean) obj).packageName);
    }

    @Override
    public int hashCode() {
        String pkgName = packageName == null ? "" : packageName;
        return pkgName.hashCode();
    }

    @Override
    public String toString() {
        // Reports only name, package and isPrivate, not the category or lock fields.
        return "KnitItemBean{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isPrivate=" + isPrivate +
                '}';
    }

    @Override
    public String getKey(String mAppName) {
        char dataChar = 0;

        StringBuilder sb = new StringBuilder();
        String key = PinyinUtil.getInstance().toPinyin(mAppName).replaceAll("\\s", "");
        if (key != null && key.length() > 0)
            dataChar = key.charAt(0);

        if ((dataChar >= 'A' && dataChar <= 'Z') || (dataChar >= 'a' && dataChar <= 'z')) {
            sb.append(dataChar);
            return sb.toString();
        } else
            return "#";
    }

    /**
     * Values for the type field, matching the numbered categories in its comment.
     */
    public interface KnitMode {
        //已锁定
        int LOCKED = 1;
        //推荐加锁
        int RECOMMEND = 2;
        //高级
        int ADVANCED =3;
        //安装的应用程序
        int INSTALLED =4;
    }


}
