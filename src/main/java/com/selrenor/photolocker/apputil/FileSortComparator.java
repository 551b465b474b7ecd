package com.selrenor.photolocker.apputil;

import com.selrenor.photolocker.apputil.lockerfold.EleBean;

import java.util.Comparator;

public class FileSortComparator implements Comparator<EleBean> {

    private int dirOrder = 0;
    private int sortDirection = 1;//1正序，-1倒序
    private int sortKey = 0;//0名称，1修改日期，2文件大小，3文件类型

    public FileSortComparator(int dirOrder, int sortField, int sortDirection){
        this.dirOrder = dirOrder;
        this.sortDirection = sortDirection;
        this.sortKey = sortField;
    }

    private static String getExtension(String name) {
        int index = name.lastIndexOf(".");
        return name.substring(index + 1).toLowerCase();
    }

    private boolean isDirectory(EleBean element) {
        return element.isDirectory;
    }

    @Override
    public int compare(EleBean f1, EleBean f2) {
        int val = 0;
        if (dirOrder == 0) {
            // 目录优先 从上往下  文件在下
            if (isDirectory(f1) && !isDirectory(f2)) {
                return -1;
            } else if (isDirectory(f2) && !isDirectory(f1)) {
                return 1;
            }
        } else if (dirOrder == 1) {
            // 目录优先 从下往上 文件在上
            if (isDirectory(f1) && !isDirectory(f2)) {
                return 1;
            } else if (isDirectory(f2) && !isDirectory(f1)) {
                return -1;
            }
        }

        //名称
        if (sortKey == 0) {
            return sortDirection * f1.title.compareToIgnoreCase(f2.title);
        }

        //日期修改
        if (sortKey == 1) {
            return sortDirection * (Long.valueOf(f1.date).compareTo(Long.valueOf(f2.date)));
        }

        //文件大小
        if (sortKey == 2) {
            if (f1.isDirectory || f2.isDirectory) {
                return f1.title.compareToIgnoreCase(f2.title);
            } else {
                return sortDirection * (Long.valueOf(f1.longSize).compareTo(Long.valueOf(f2.longSize)));
            }
        }

        //文件类型
        if (sortKey == 3) {
            if (f1.isDirectory || f2.isDirectory) {
                return f1.title.compareToIgnoreCase(f2.title);
            } else {
                String e1 = getExtension(f1.title);
                String e2 = getExtension(f2.title);
                val = sortDirection * (e1.compareTo(e2));
                if (val == 0) {
                    return sortDirection * (f1.title.compareToIgnoreCase(f2.title));
                }
                return val;
            }
        }

        return val;
    }
}
