/*
 * Dagger factory that builds an ErrorReportConfig by passing a provided CrashReportConfig into
 * ConfigModule.provideErrorReportConfig. The module and the provider are fixed when create is
 * called. Each get call fetches from the provider again and runs the module method again.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorReportConfigFactory implements Factory<ErrorReportConfig> {
    private final ConfigModule module;

    private final Provider<CrashReportConfig> crashReportConfigProvider;

    @Override
    public final ErrorReportConfig get() {
        // If the module method returns null, checkNotNullFromProvides throws a
        // NullPointerException, so get never hands null to the object graph.
        return Preconditions.checkNotNullFromProvides(
                module.provideErrorReportConfig(crashReportConfigProvider.get()));
    }

    public static ErrorReportConfigFactory create(
            ConfigModule module, Provider<CrashReportConfig> crashReportConfigProvider) {
        return new ErrorReportConfigFactory(module, crashReportConfigProvider);
    }

    private ErrorReportConfigFactory(
            ConfigModule module, Provider<CrashReportConfig> crashReportConfigProvider) {
        this.module = module;
        this.crashReportConfigProvider = crashReportConfigProvider;
    }
}
