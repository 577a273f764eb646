/*
 * Dagger module that supplies four application-wide singletons: a LocationResult, an isBleUsable,
 * a getSettingsClient and a ReportIDCreator. Since isBleUsable is built from the ReportIDCreator
 * this module also provides, both share one instance.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class LocationSettingsResult {
    @Provides
    @Singleton
    public final LocationResult provideLocationResult(setAlwaysShow alwaysShow) {
        // Binds LocationResult to the graph's setAlwaysShow instance, so both keys resolve to the
        // same singleton object.
        return alwaysShow;
    }

    @Provides
    @Singleton
    public final isBleUsable provideIsBleUsable(setNeedBle needBle, SystemTime systemTime, ReportIDCreator creator) {
        // Only the ReportIDCreator reaches the constructor, yet the graph must still be able to
        // supply setNeedBle and SystemTime for this provider to resolve.
        return new isBleUsable(creator);
    }

    @Provides
    @Singleton
    public final getSettingsClient provideSettingsClient(Context context, ISharedPreferencesFactory factory) {
        return new getSettingsClient();
    }

    @Provides
    @Singleton
    public final ReportIDCreator provideReportIDCreator(Context context, ISharedPreferencesFactory factory) {
        // The singleton that provideIsBleUsable receives, so it is created with the application's
        // Context and preferences factory.
        return new ReportIDCreator(context, factory);
    }
}
