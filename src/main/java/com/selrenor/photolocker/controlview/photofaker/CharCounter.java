package com.selrenor.photolocker.controlview.photofaker;

/**
 * Counts how often a character occurs in a text.
 */
public class CharCounter {

    public static int count(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }
}
