package com.selrenor.photolocker.apputil.lockerfold;

public enum DocsMude {
    UNKNOWN,
    FILE,
    SMB,
    SFTP,
    CUSTOM,
    ROOT,
    OTG,
    GDRIVE,
    DROPBOX,
    BOX,
    ONEDRIVE,
    ;

    /**
     * Maps an ordinal back to a mode; an out-of-range value throws.
     */
    public static DocsMude getOpenMode(int i) {
        return values()[i];
    }
}
