/*
 * Row data for a language picker: a title, whether the row is checked, and its Locale, all set by
 * the constructor.
 */
package com.selrenor.photolocker.recyclerlist.bean;

import java.util.Locale;

/**
 * 语言选择弹窗中列表item数据类
 */
public class LanPickBean {

    /**
     * 是否被选中
     */
    public boolean isChecked = false;

    /**
     * 语言标题名称
     */
    public String title = "";

    /**
     * 语言Local
     */
    public Locale lanLocal;

    public LanPickBean(String title, boolean isChecked, Locale lanLocal) {
        this.title = title;
        this.isChecked = isChecked;
        this.lanLocal = lanLocal;
    }
}
