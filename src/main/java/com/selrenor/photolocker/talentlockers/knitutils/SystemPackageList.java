package com.selrenor.photolocker.talentlockers.knitutils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * System packages the permission guide sends the user into (settings, permission pages, system
 * UI); AppEventListener does not lock them while the guide is open.
 */
public class SystemPackageList {
    public static final Collection<String> systemAppPackages = new HashSet<>(Arrays.asList(
            "android",
            "com.android.settings",
            "com.android.systemui",
            "com.android.permissioncontroller",
            "com.google.android.permissioncontroller",
            "com.android.packageinstaller",
            "com.google.android.packageinstaller"));
}
