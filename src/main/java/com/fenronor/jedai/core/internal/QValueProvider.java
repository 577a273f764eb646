/*
 * Contract for q-value data: a total count, the id of one entry, and the entries between two long
 * bounds.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface QValueProvider {
    int count();

    long idOf(QValueEntry entry);

    List<QValueEntry> listBetween(long from, long to);
}
