/*
 * Plain holder for a named entry with a count, a background resource id and a position.
 */
package com.selrenor.photolocker.recyclerlist.bean;

public class PlMajorBean {

    public String name;
    public int count;
    public int bgRes;
    public int pos;

    public PlMajorBean(String name, int count, int bgRes,  int pos){
        this.name = name;
        this.count = count;
        this.bgRes = bgRes;
        this.pos = pos;
    }
}
