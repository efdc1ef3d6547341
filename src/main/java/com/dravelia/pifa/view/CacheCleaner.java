/*
 * Recursively deletes the contents of a folder while leaving the folder itself in place. A null or
 * non-directory argument does nothing.
 */
package com.dravelia.pifa.view;

import java.io.File;

/**
 * Empties a cache folder: everything inside it is deleted, the folder itself stays.
 */
public final class CacheCleaner {

    public static void clear(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    // Subfolders are emptied first because File.delete removes a directory only
                    // when it is empty.
                    clear(file);
                }
                file.delete();
            }
        }
    }
}
