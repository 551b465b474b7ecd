/*
 * Identifies the device's ROM family by running getprop for vendor-specific system properties,
 * falling back to Build.DISPLAY and then the manufacturer name. Nothing is cached: each isRom
 * call, and so each isOppo or isVivo call, runs the full check again and can start up to five
 * getprop processes.
 */
package com.selrenor.photolocker.apputil;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    private final static String TAG = "UserRam";
    
    public final static String ROM_VIVO = "VIVO";
    public final static String ROM_MIUI = "MIUI";
    public final static String ROM_OPPO = "OPPO";
    public final static String ROM_EMUI = "EMUI";
    public final static String ROM_FLYME = "FLYME";
    public final static String ROM_SMARTISAN = "SMARTISAN";
    
    private final static String PROP_EMUI_VERSION = "ro.build.version.emui";
    private final static String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    private final static String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private final static String PROP_VIVO_VERSION = "ro.vivo.os.version";
    private final static String PROP_OPPO_VERSION = "ro.build.version.opporom";
    
    private static String romVersion;
    
    /**
     * Returns the first line getprop prints, or null on an I/O error; an unset property gives an
     * empty line or none, which isRom treats as empty. The process is destroyed in finally whether
     * or not reading succeeded.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }
    
    public static boolean isRom(String romName) {
        String currentRom;
        // Properties are checked in a fixed order and the first non-empty one wins, so a device
        // exposing both MIUI and OPPO properties counts as MIUI.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_MIUI_VERSION))) {
            currentRom = ROM_MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_EMUI_VERSION))) {
            currentRom = ROM_EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_OPPO_VERSION))) {
            currentRom = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_VIVO_VERSION))) {
            currentRom = ROM_VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_SMARTISAN_VERSION))) {
            currentRom = ROM_SMARTISAN;
        } else {
            romVersion = Build.DISPLAY;
            // The match is case-insensitive, so "flyme" or "Flyme" both count.
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                currentRom = ROM_FLYME;
            } else {
                romVersion = "unknown";
                // The last fallback uses the uppercased manufacturer, so a device reporting "oppo"
                // with none of the properties set still matches ROM_OPPO.
                currentRom = Build.MANUFACTURER.toUpperCase();
            }
        }
        return currentRom.equals(romName);
    }
    
    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }
    
    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }
}
