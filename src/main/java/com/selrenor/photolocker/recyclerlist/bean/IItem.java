/*
 * Data for one app entry: display name, package name, private and system flags, and icon. Identity
 * is the package name alone, so equals and hashCode agree and two entries for the same package act
 * as one in sets and maps. getKey derives a one-character index key from a name through its pinyin
 * form.
 */
package com.selrenor.photolocker.recyclerlist.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selrenor.photolocker.apputil.PinyinUtil;

public class IItem {
    //应用名称
    public String appName = "";
    //应用包名
    public String packageName = "";
    public boolean isPrivate;
    public boolean isSystem = false;
    public Drawable icon;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof IItem)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        return TextUtils.equals(packageName, ((IItem) obj).packageName);
    }

    @Override
    public int hashCode() {
        // A null package hashes like an empty string, so hashing never throws on it.
        String pkgName = packageName == null ? "" : packageName;
        return pkgName.hashCode();
    }

    @Override
    public String toString() {
        return "IItem{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isPrivate=" + isPrivate +
                '}';
    }

    /**
     * Uses the argument, not appName. Whitespace is stripped from the pinyin text and its first
     * character is kept only if it is an ASCII letter, with its case unchanged: " ab c" gives "a",
     * while "9x" or empty text gives "#".
     */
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
}
