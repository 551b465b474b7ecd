/*
 * Hashes a string's default-charset bytes with MD5 and returns lowercase hex, or null if hashing
 * throws, including for a null input.
 */
package com.selrenor.photolocker.apputil;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] result = digest.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();

            for (byte b:result) {
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);

                // Pads single digits, so byte 0x0a becomes "0a", not "a".
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }

                sb.append(hexString);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
