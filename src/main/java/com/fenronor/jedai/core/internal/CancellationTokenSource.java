/*
 * Dagger module that binds concrete types to DatabaseApi, DatabaseHelper and CancelListener, each
 * marked @Singleton. Named qualifiers keep the several DatabaseApi and DatabaseHelper bindings
 * apart. Unqualified requests get JedAIDatabaseApi or JedAIDBOpenHelper, while sleep, location,
 * core and confidence select their matching implementation. Every method except the AppSettings
 * one returns its argument unchanged, so each concrete type must itself be injectable.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.repository.CoreDbOpenHelper;
import com.fenronor.jedai.core.repository.JedAIDBOpenHelper;
import com.fenronor.jedai.core.repository.JedAIDatabaseApi;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public final class CancellationTokenSource {

    @Provides
    @Singleton
    public AppSettings provideAppSettings(
            Context context,
            SharedPreferencesFactoryImpl sharedPreferencesFactoryImpl
    ) {
        return new AppSettings(context, sharedPreferencesFactoryImpl);
    }

    @Provides
    @Singleton
    public DatabaseApi provideDatabaseApi(
            JedAIDatabaseApi jedAIDatabaseApi
    ) {
        return jedAIDatabaseApi;
    }

    @Provides
    @Singleton
    @Named("sleep")
    public DatabaseApi provideSleepDatabaseApi(
            SleepSegmentDbApi sleepSegmentDbApi
    ) {
        return sleepSegmentDbApi;
    }

    @Provides
    @Singleton
    @Named("location")
    public DatabaseApi provideLocationDatabaseApi(
            LocationDbApi locationDbApi
    ) {
        return locationDbApi;
    }

    @Provides
    @Singleton
    public DatabaseHelper provideJedAIDbHelper(
            JedAIDBOpenHelper jedAIDBOpenHelper
    ) {
        return jedAIDBOpenHelper;
    }

    /**
     * The Continuation factory calls this method directly to supply the core DatabaseHelper.
     */
    @Provides
    @Singleton
    @Named("core")
    public DatabaseHelper provideCoreDbHelper(
            CoreDbOpenHelper coreDbOpenHelper
    ) {
        return coreDbOpenHelper;
    }

    @Provides
    @Singleton
    @Named("confidence")
    public DatabaseHelper provideConfidenceHelper(
            ConfidenceHelper confidenceHelper
    ) {
        return confidenceHelper;
    }

    @Provides
    @Singleton
    public CancelListener provideCancelListener(SuccessHandler successHandler) {
        return successHandler;
    }
}
