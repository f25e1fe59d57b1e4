/*
 * Empties the app's cache, files and database directories through one recursive helper; the cache
 * methods and clearUserData differ only in which directories they pass to it.
 */
package com.tordero.base.util;

import android.content.Context;

import java.io.File;

/**
 * 清理应用目录. Deletes the contents of the app's own directories; the directories stay.
 */
public class StorageCleaner {

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 清除内部和外部缓存目录
     */
    public static void clearCacheData(Context context) {
        clearInternalCache(context);
        clearExternalCache(context);
    }

    /**
     * 清除文件和数据库
     */
    public static void clearUserData(Context context) {
        deleteContents(context.getFilesDir());
        // The database name only serves to reach the parent directory that holds all databases.
        deleteContents(context.getDatabasePath("x").getParentFile());
    }

    private static void deleteContents(File dir) {
        // A null directory, such as a missing external cache, or a plain file, whose listFiles
        // gives null, ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Contents are removed first because a directory can be deleted only once it is empty;
            // a failed delete is ignored.
            deleteContents(f);
            f.delete();
        }
    }
}
