/*
 * Declares clear and refresh; the type parameter T appears in neither.
 */
package com.fenronor.jedai.core.internal;

public interface HomeOfficeClusterCalculator<T> {
    void clear();

    void refresh();
}
