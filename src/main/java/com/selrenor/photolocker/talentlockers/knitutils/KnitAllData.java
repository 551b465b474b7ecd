/*
 * Carries lock-request details: the target package, lock and password types, a follow-up intent
 * and a PendingIntent. forPackage sets only the package, leaving lockType and pwdType at 0 and
 * both intents null. forIntent covers requests that come with a source intent. toString leaves out
 * pendingIntent.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * 描述  : KnitAllDatas带过来的一些信息
 */
public class KnitAllData {
    public Intent nextPageIntent;
    public int pwdType;
    public boolean isFromPrivateMsg;
    public int lockType;
    public String appPackage;
    public PendingIntent pendingIntent;

    public static KnitAllData forPackage(String packageName){
        KnitAllData knitAllData=new KnitAllData();
        knitAllData.setAppPackage(packageName);
        return knitAllData;
    }
    /**
     * Sets lockType to 1 and keeps the flag. The intent is kept only when isFromPrivateMsg is true.
     */
    public static KnitAllData forIntent(Intent intent,String packageName,boolean isFromPrivateMsg){
        // Example: forIntent(i, "pkg", false) yields lockType 1, appPackage "pkg" and
        // nextPageIntent null, so i is not kept.
        KnitAllData knitAllData=new KnitAllData();
        knitAllData.setLockType(1);
        knitAllData.setAppPackage(packageName);
        knitAllData.isFromPrivateMsg = isFromPrivateMsg;
        if (isFromPrivateMsg){
            knitAllData.setNextPageIntent(intent);
        }
        return knitAllData;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setNextPageIntent(Intent nextPageIntent) {
        this.nextPageIntent = nextPageIntent;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    @Override
    public String toString() {
        return "KnitAllDatas{" +
                "nextPageIntent=" + nextPageIntent +
                ", pwdType=" + pwdType +
                ", isFromPrivateMsg=" + isFromPrivateMsg +
                ", lockType=" + lockType +
                ", appPackage='" + appPackage + '\'' +
                '}';
    }
}
