/*
 * Dagger module that supplies location-related objects as singletons. It builds a ReportIDCreator
 * from a context and a preferences factory, a LocationRequestHolder, a LocationSettingsChecker
 * around the ReportIDCreator, and a GpsChecker that is the injected GpsUsable itself. Through the
 * graph, the ReportIDCreator from the first method is what the settings checker receives.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("unused")
@Module
public final class ServicesModule {

    @SuppressWarnings("unused")
    @Provides
    @Singleton
    public final ReportIDCreator provideReportIdCreator(Context context, ISharedPreferencesFactory factory) {
        return new ReportIDCreator(context, factory);
    }

    @SuppressWarnings("unused")
    @Provides
    @Singleton
    public final LocationRequestHolder provideLocationRequestHolder(Context context,
                                                                    ISharedPreferencesFactory factory) {
        return new LocationRequestHolder();
    }

    @SuppressWarnings("unused")
    @Provides
    @Singleton
    public final LocationSettingsChecker provideCheckLocationSettings(LocationSettingsResult settingsResult, SystemTime systemTime, ReportIDCreator reportIDCreator) {
        return new LocationSettingsChecker(reportIDCreator);
    }

    @SuppressWarnings("unused")
    @Provides
    @Singleton
    public final GpsChecker provideGpsChecker(GpsUsable gpsChecker) {
        return gpsChecker;
    }
}
