/*
 * Binds three interfaces to their implementations with @Singleton, so a component shares one
 * instance of each implementation.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class FileBindingModule {
    @Singleton
    @Binds
    public abstract FileNameProvider bindFileName(FileNameProviderImpl value);

    @Singleton
    @Binds
    public abstract DebugEventCollector bindDebugEventCollector(DebugEventCollectorImpl value);

    @Singleton
    @Binds
    public abstract FileUtils bindFileUtils(FileUtilsImpl value);
}
