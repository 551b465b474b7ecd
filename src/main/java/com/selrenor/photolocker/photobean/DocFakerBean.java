/*
 * Serializable value object describing one file: its name, paths and directories, suffix, MIME
 * type, size, duration, dimensions, rotation and an icon resource id. It does no validation or
 * derivation, so each getter returns the stored field and each setter overwrites it. Two all-field
 * constructors fill the same seventeen fields in different parameter orders, and toString prints
 * every field for logging.
 */
package com.selrenor.photolocker.photobean;

import java.io.Serializable;

public class DocFakerBean implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible edits;
     * changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 11L;
    /**
     * Boxed, unlike the other numbers, so it can be null; the no-arg constructor leaves it null.
     */
    private Long id;
    private String fileName; // 文件名称
    private String originalPath;
    private String currentPath;
    private long updateTime; // 更新时间
    private String suffix; // 文件后缀
    private String originalDir;
    private String currentDir;
    /**
     * Stored exactly as given with no normalisation, so a value of 450 stays 450 rather than
     * becoming 90.
     */
    private float rotate; // 旋转角度
    private String deletePath;

    /**
     * These media fields keep their defaults (null or 0) until a setter or an all-field
     * constructor assigns them.
     */
    private String mimeType;
    private long size;
    private long duration;
    private int width;
    private int height;
    private String cropPath;
    private int iconRes;

    /**
     * Used for bean-style creation followed by setters; it leaves every reference null and every
     * number zero.
     */
    public DocFakerBean() {
    }

    public String getCropPath() {
        return cropPath;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public String getDeletePath() {
        return deletePath;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Long getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOriginalDir() {
        return originalDir;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public float getRotate() {
        return rotate;
    }

    public long getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWidth() {
        return width;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setDeletePath(String deletePath) {
        this.deletePath = deletePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOriginalDir(String originalDir) {
        this.originalDir = originalDir;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Several printed labels differ from the field names (originalPath prints as
        // originalFilePath, suffix as fileSuffix, mimeType as dataMimeType), so searches in logs
        // must use the printed labels.
        return "DocFakerBean{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", originalFilePath='" + originalPath + '\'' +
                ", currentFilePath='" + currentPath + '\'' +
                ", updateTime=" + updateTime +
                ", fileSuffix='" + suffix + '\'' +
                ", originalFileDir='" + originalDir + '\'' +
                ", currentFileDir='" + currentDir + '\'' +
                ", rotate=" + rotate +
                ", deleteFilePath='" + deletePath + '\'' +
                ", dataMimeType='" + mimeType + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", cropPath='" + cropPath + '\'' +
                ", iconRes=" + iconRes +
                '}';
    }

    /**
     * Parameters follow the field declaration order. rotate is a boxed Float that is unboxed on
     * assignment, so passing null throws NullPointerException.
     */
    public DocFakerBean(Long id, String fileName, String originalPath,
                        String currentPath, long updateTime, String suffix, String originalDir,
                        String currentDir, Float rotate, String deletePath, String mimeType,
                        long size, long duration, int width, int height, String cropPath,
                        int iconRes) {
        this.id = id;
        this.fileName = fileName;
        this.originalPath = originalPath;
        this.currentPath = currentPath;
        this.updateTime = updateTime;
        this.suffix = suffix;
        this.originalDir = originalDir;
        this.currentDir = currentDir;
        this.rotate = rotate;
        this.deletePath = deletePath;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.cropPath = cropPath;
        this.iconRes = iconRes;
    }

    /**
     * Takes the same seventeen values as the constructor above, but starts with the media fields
     * (mimeType through iconRes) and takes rotate as a primitive float. Overload resolution
     * separates the two by the third parameter, a long here and a String there. Positions sharing
     * a type, such as the many Strings, are not checked, so a swapped argument silently stores a
     * path in the wrong field.
     */
    public DocFakerBean(Long id, String mimeType, long size, long duration, int width, int height, String cropPath, int iconRes, String fileName, String originalPath, String currentPath, long updateTime, String suffix, String originalDir, String currentDir, float rotate, String deletePath) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.cropPath = cropPath;
        this.iconRes = iconRes;
        this.fileName = fileName;
        this.originalPath = originalPath;
        this.currentPath = currentPath;
        this.updateTime = updateTime;
        this.suffix = suffix;
        this.originalDir = originalDir;
        this.currentDir = currentDir;
        this.rotate = rotate;
        this.deletePath = deletePath;
    }
}
