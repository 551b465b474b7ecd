package com.selrenor.photolocker.apputil.lockerfold;

/**
 * One listed entry with what the listing reported: permission string, date, size, directory flag
 * and, for a symbolic link, its target.
 */
public class UserFileReal extends UserFile {
    private String name;
    private String permission;
    private String link = "";
    private long date;
    private long size;
    private boolean isDirectory;

    public UserFileReal(String path, String permission, long date, long size, boolean isDirectory) {
        super(DocsMode.FILE, path);
        this.permission = permission;
        this.date = date;
        this.size = size;
        this.isDirectory = isDirectory;
    }

    @Override
    public String getName() {
        return name != null ? name : super.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }
}
