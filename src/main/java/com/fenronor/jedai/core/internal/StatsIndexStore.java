/*
 * Lookup contract that maps StatsEntry objects to long indexes and timestamps to entries.
 */
package com.fenronor.jedai.core.internal;

public interface StatsIndexStore {

    long indexOf(StatsEntry statsEntry);

    void removeEntry(StatsEntry statsEntry);

    StatsEntry findEntry(long timestamp);

}
