package com.selrenor.photolocker.talentlockers.knitutils;

/**
 * 描述:  是哪种密码(数字/图形) 密码隐藏/打开 震动/无震动
 */

public class KnitSettings {
    /**
     * These defaults apply only to instances not filled by KnitSettingsStore.loadSettings.
     */
    public int cipherType = 1;//密码的种类
    public String cipherCanvas = "";//九宫格密码
    public String cipherDigit = "";//数字密码
    public boolean cipherFinished = false;
    public boolean finUs = false;
    public boolean finYou = false;
    public boolean knitVibrate = true;//震动
    public boolean appBorn = true;
    public boolean invisCanvas = false;//是隐藏
}
