package com.example.hxx.huifintech.util;

import java.io.File;

/**
 * Removes a folder of the app's scratch files (the recorded answers under /sdcard/recording/)
 * together with everything inside it.
 */
public class DeleteFileUtil {

    /**
     * Deletes the folder, its files and its sub-folders. A path that does not exist or is not a
     * folder is left alone.
     */
    public static void deleteDirectory(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        deleteRecursively(dir);
    }

    //先删除子文件和子目录，再删除目录本身
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
