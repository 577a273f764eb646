/*
 * Splits a file name at its last dot into base name and extension, passing null through unchanged.
 */
package com.fenronor.jedai.debugging.files;

import androidx.annotation.Nullable;

public class FileNameUtils {
    @Nullable
    public static String getFileNameWithoutExtension(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        } else {
            // The last dot decides the split, so "a.tar.gz" gives base "a.tar"; with no dot the
            // whole name is the base.
            int i = fileName.lastIndexOf('.');
            String result;
            if (i < 0) {
                result = fileName;
            } else {
                result = fileName.substring(0, i);
            }
            return result;
        }
    }

    @Nullable
    public static String getFileExtension(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        } else {
            int i = fileName.lastIndexOf('.');
            String result;
            if (i < 0) {
                result = "";
            } else {
                // "notes." gives an empty extension, and ".rc" gives "rc" with an empty base name.
                result = fileName.substring(i + 1);
            }

            return result;
        }
    }
}
