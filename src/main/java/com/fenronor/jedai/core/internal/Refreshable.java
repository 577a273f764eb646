/*
 * Single no-argument callback, refresh(), with no result for implementers to act on.
 */
package com.fenronor.jedai.core.internal;

public interface Refreshable {
    void refresh();
}
