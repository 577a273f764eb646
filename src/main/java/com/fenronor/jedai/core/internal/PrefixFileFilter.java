/*
 * FilenameFilter that ignores the directory and accepts only names starting with the prefix. For
 * example, prefix "log" accepts "log_1.txt" but rejects "app.log".
 */
package com.fenronor.jedai.core.internal;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFileFilter implements FilenameFilter {

    private String prefix;

    PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name)
    {
        return name.startsWith(prefix);
    }
}
