/*
 * Kinds of storage an entry can come from; FileUser sets FILE or ROOT.
 */
package com.selrenor.photolocker.apputil.lockerfold;

public enum DocsMode {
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

    public static DocsMode getOpenMode(int i) {
        return values()[i];
    }
}
