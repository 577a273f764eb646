/*
 * Dagger factory for ReportManager that wires eight providers: shared preferences, the database, a
 * report factory, an attempt policy, a clock, a cache-entry data source, a task scheduler and a
 * keep-alive scheduler. The create method and the constructor take the providers in one fixed
 * order. The get method draws a value from every provider and builds a new manager on each call.
 */
package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonReport implements Factory {
    /**
     * Some field names don't match the types they hold: debugEventCreatorProvider supplies an
     * IReportFactory, attemptPolicyProvider an AlarmWakeupReceiver$Companion, and
     * keepAliveTaskSchedulerProvider an Interval.
     */
    private final Provider<SharedPreferences> JedAIPreferencesProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> fenronorClockProvider;
    private final Provider<AlarmWakeupReceiver$Companion> attemptPolicyProvider;
    private final Provider<DbCacheEntryDataSource> dbCacheEntryDataSourceProvider;
    private final Provider<IReportFactory> debugEventCreatorProvider;
    private final Provider<Interval> keepAliveTaskSchedulerProvider;
    private final Provider<DatabaseApi> mDatabaseProvider;
    private final Provider<com.fenronor.jedai.core.service.JedAITask> mTaskSchedulerProvider;

    /**
     * Every parameter has a distinct Provider type, so passing the providers in the wrong order
     * fails to compile instead of wiring a wrong value.
     */
    private JsonReport(Provider<SharedPreferences> preferencesProvider, Provider<DatabaseApi> databaseProvider, Provider<IReportFactory> reportFactoryProvider, Provider<AlarmWakeupReceiver$Companion> policyProvider, Provider<com.fenronor.jedai.core.common.SystemTime> clockProvider, Provider<DbCacheEntryDataSource> dataSourceProvider, Provider<com.fenronor.jedai.core.service.JedAITask> taskSchedulerProvider, Provider<Interval> keepAliveProvider) {
        this.JedAIPreferencesProvider = preferencesProvider;
        this.mDatabaseProvider = databaseProvider;
        this.debugEventCreatorProvider = reportFactoryProvider;
        this.attemptPolicyProvider = policyProvider;
        this.fenronorClockProvider = clockProvider;
        this.dbCacheEntryDataSourceProvider = dataSourceProvider;
        this.mTaskSchedulerProvider = taskSchedulerProvider;
        this.keepAliveTaskSchedulerProvider = keepAliveProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor's parameter order, not the field declaration order:
        // preferences, database, report factory, attempt policy, clock, data source, task
        // scheduler, keep-alive.
        return new ReportManager(this.JedAIPreferencesProvider.get(), this.mDatabaseProvider.get(), this.debugEventCreatorProvider.get(), this.attemptPolicyProvider.get(), this.fenronorClockProvider.get(), this.dbCacheEntryDataSourceProvider.get(), this.mTaskSchedulerProvider.get(), this.keepAliveTaskSchedulerProvider.get());
    }

    public static JsonReport create(Provider<SharedPreferences> preferencesProvider, Provider<DatabaseApi> databaseProvider, Provider<IReportFactory> reportFactoryProvider, Provider<AlarmWakeupReceiver$Companion> policyProvider, Provider<com.fenronor.jedai.core.common.SystemTime> clockProvider, Provider<DbCacheEntryDataSource> dataSourceProvider, Provider<com.fenronor.jedai.core.service.JedAITask> taskSchedulerProvider, Provider<Interval> keepAliveProvider) {
        return new JsonReport(preferencesProvider, databaseProvider, reportFactoryProvider, policyProvider, clockProvider, dataSourceProvider, taskSchedulerProvider, keepAliveProvider);
    }
}
