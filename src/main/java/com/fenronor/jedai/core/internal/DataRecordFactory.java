/*
 * Supplies a DataRecord by asking the held DataRecordModule to build one from a UuidSource fetched
 * from its provider on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataRecordFactory implements Factory<DataRecord> {
    private final DataRecordModule module;
    private final Provider<UuidSource> uuidProvider;

    private DataRecordFactory(DataRecordModule dataRecordModule, Provider<UuidSource> provider) {
        this.module = dataRecordModule;
        this.uuidProvider = provider;
    }

    public static DataRecordFactory create(DataRecordModule dataRecordModule, Provider<UuidSource> provider) {
        return new DataRecordFactory(dataRecordModule, provider);
    }

    @Override
    public final DataRecord get() {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers get a DataRecord or an exception, never null.
        return (DataRecord) Preconditions.checkNotNullFromProvides(this.module.provideDataRecord(this.uuidProvider.get()));
    }
}
