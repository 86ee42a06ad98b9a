/*
 * Thin java.io.File wrappers; ensureDirectory answers true when the path is already a directory or
 * mkdirs creates it, and false otherwise, for example when a plain file holds the path.
 */
package com.tencent.teduboard.im;

import java.io.File;

/**
 * File helpers for the IM cache store.
 */
public class FileUtil {
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static File getFile(String path) {
        return new File(path);
    }
}
