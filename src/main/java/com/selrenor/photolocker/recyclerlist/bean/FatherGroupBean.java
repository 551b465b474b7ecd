/*
 * Group of a title and its child items; both fields are final, but the list is stored as passed,
 * not copied.
 */
package com.selrenor.photolocker.recyclerlist.bean;

import java.util.List;

/**
 * 分组数据类
 */
public class FatherGroupBean<T> {

    public FatherGroupBean(String title, List<T> itemCells){
        this.title = title;
        this.itemCells = itemCells;
    }

    /**
     * 分组名称
     */
    public final String title;

    /**
     * 分组包含的子 item 数据
     */
    public final List<T> itemCells;

}
