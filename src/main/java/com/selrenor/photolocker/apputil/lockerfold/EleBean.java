package com.selrenor.photolocker.apputil.lockerfold;

/**
 * One row of the file browser: name, full path (desc), directory flag, date, size, the icon to show
 * and, for folders, the number of entries. showName, when set, is shown instead of the title.
 */
public class EleBean {
    public String title;
    public String desc;
    public boolean isDirectory;
    public long date;
    public long longSize;
    public SmallPicBean iconData;
    public String showName;
    public int fileCount;

    public EleBean(String title, String desc, boolean isDirectory, long date, long longSize,
                   SmallPicBean iconData, int fileCount) {
        this.title = title;
        this.desc = desc;
        this.isDirectory = isDirectory;
        this.date = date;
        this.longSize = longSize;
        this.iconData = iconData;
        this.fileCount = fileCount;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
