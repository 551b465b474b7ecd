/*
 * Mutable pair of a file path and a DocsMode. Every query builds a new File from the current path,
 * so results reflect the disk at call time and follow any setPath change.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import android.content.Context;

import java.io.File;

public class UserFile {
    public String path;
    public DocsMode mode;

    public UserFile(DocsMode fileMode, String path) {
        this.path = path;
        this.mode = fileMode;
    }

    public File getFile() {
        return new File(this.path);
    }

    /**
     * Counts direct children only; when listFiles returns null, as for a non-directory or an
     * unreadable path, the count is 0.
     */
    public int getFileCount() {
        File[] lists = new File(this.path).listFiles();
        int root = 0;
        if (lists != null) {
            try {
                root = lists.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return root;
    }

    public DocsMode getMode() {
        return this.mode;
    }

    public String getName() {
        return new File(this.path).getName();
    }

    public String getPath() {
        return this.path;
    }


    public boolean isDirectory() {
        return new File(this.path).isDirectory();
    }

    /**
     * The context is not used; the size comes from File.length, which gives 0 when the file does
     * not exist.
     */
    public long length(Context context) {
        return new File(this.path).length();
    }

    public void setMode(DocsMode mode2) {
        this.mode = mode2;
    }

    public void setPath(String path2) {
        this.path = path2;
    }


    /**
     * Same as getName(); the context argument is ignored.
     */
    public String getName(Context context) {
        return new File(this.path).getName();
    }


    /**
     * Same as isDirectory(); the context argument is ignored.
     */
    public boolean isDirectory(Context context) {
        return new File(this.path).isDirectory();
    }
}
