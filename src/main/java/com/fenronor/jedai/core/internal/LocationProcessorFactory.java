/*
 * Builds a UserContextImpl on every get from eight providers: a location history, user settings, a
 * settings store, a visit store, SystemTime, a stats JSON builder, a personal POI manager and a
 * visit tracker. All eight are resolved one after another in that order, and seven of the results
 * go to the constructor. Nothing is cached, so each get yields a new UserContextImpl, and the
 * sharing of its inputs depends only on the providers given to create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProcessorFactory implements Factory {
  private final Provider<LocationHistory> historyProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<SettingsStore> storeProvider;

  private final Provider<VisitStore> visitStoreProvider;

  /**
   * Still resolved on each get, so a failure while supplying SystemTime aborts construction, even
   * though the value never reaches UserContextImpl.
   */
  private final Provider<SystemTime> timeProvider;

  private final Provider<StatsJsonBuilder> statsProvider;

  private final Provider<PersonalPoiManager> poiProvider;

  private final Provider<VisitTracker> trackerProvider;

  private LocationProcessorFactory(Provider<LocationHistory> historyProvider,
      Provider<UserSettings> settingsProvider, Provider<SettingsStore> storeProvider,
      Provider<VisitStore> visitStoreProvider, Provider<SystemTime> timeProvider,
      Provider<StatsJsonBuilder> statsProvider, Provider<PersonalPoiManager> poiProvider,
      Provider<VisitTracker> trackerProvider) {
    this.historyProvider = historyProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.visitStoreProvider = visitStoreProvider;
    this.timeProvider = timeProvider;
    this.statsProvider = statsProvider;
    this.poiProvider = poiProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public final Object get() {
    // Providers are resolved in declaration order; if one throws, the later providers are never
    // queried and no object is built.
    LocationHistory history = historyProvider.get();
    UserSettings settings = settingsProvider.get();
    SettingsStore store = storeProvider.get();
    VisitStore visitStore = visitStoreProvider.get();
    // The time is resolved but not passed to the constructor
    timeProvider.get();
    StatsJsonBuilder statsBuilder = statsProvider.get();
    PersonalPoiManager poiManager = poiProvider.get();
    VisitTracker tracker = trackerProvider.get();
    // The arguments must follow the UserContextImpl constructor order: history, settings, store,
    // visitStore, statsBuilder, poiManager, tracker. All seven types differ, so a misordering
    // fails to compile and never swaps values silently.
    return new UserContextImpl(history, settings, store, visitStore, statsBuilder, poiManager, tracker);
  }

  public static LocationProcessorFactory create(Provider<LocationHistory> historyProvider,
      Provider<UserSettings> settingsProvider, Provider<SettingsStore> storeProvider,
      Provider<VisitStore> visitStoreProvider, Provider<SystemTime> timeProvider,
      Provider<StatsJsonBuilder> statsProvider, Provider<PersonalPoiManager> poiProvider,
      Provider<VisitTracker> trackerProvider) {
    // The providers pass straight through to the private constructor in the same order, which
    // matches the field list above.
    return new LocationProcessorFactory(historyProvider, settingsProvider, storeProvider, visitStoreProvider, timeProvider, statsProvider, poiProvider, trackerProvider);
  }
}
