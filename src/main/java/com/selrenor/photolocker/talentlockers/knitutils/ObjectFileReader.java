package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads one serialized object from a file in the app's files folder.
 */
public class ObjectFileReader {

    /**
     * Null when the file is missing or cannot be read.
     */
    public static Object readObjectFromFile(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName);
             ObjectInputStream objectIn = new ObjectInputStream(in)) {
            return objectIn.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
