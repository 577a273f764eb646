/*
 * Contract to delete a path and to create or clear a directory, each named by a string.
 */
package com.fenronor.jedai.core.internal;

public interface FileUtils {
    void delete(String path);

    void createDirectory(String dirInCache);

    void clear(String dirInCache);
}
