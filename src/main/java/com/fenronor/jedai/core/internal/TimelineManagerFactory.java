/*
 * Dagger factory that builds a TimelineManager from seven injected providers: Context,
 * DatabaseApi, UserContext, LocationHistory, the shared-preferences factory, Status and
 * SystemTime. create only stores the providers without resolving them. get resolves the providers
 * in declaration order and builds a fresh manager from the resolved values, so this factory itself
 * never hands out the same manager twice; any sharing must come from how the factory is wrapped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineManagerFactory implements Factory<TimelineManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<UserContext> userContextProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  /**
   * Typed to the concrete implementation class, so the manager receives a
   * SharedPreferencesFactoryImpl itself rather than some other ISharedPreferencesFactory.
   */
  private final Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider;

  private final Provider<Status> statusProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private TimelineManagerFactory(Provider<Context> contextProvider,
      Provider<DatabaseApi> databaseApiProvider, Provider<UserContext> userContextProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider,
      Provider<Status> statusProvider, Provider<SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.databaseApiProvider = databaseApiProvider;
    this.userContextProvider = userContextProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.statusProvider = statusProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public TimelineManager get() {
    // Each provider is asked once per get call, in this order; nothing is cached here, so two get
    // calls produce two separate TimelineManager objects.
    Context context = contextProvider.get();
    DatabaseApi databaseApi = databaseApiProvider.get();
    UserContext userContext = userContextProvider.get();
    LocationHistory locationHistory = locationHistoryProvider.get();
    SharedPreferencesFactoryImpl sharedPreferencesFactory = sharedPreferencesFactoryProvider.get();
    statusProvider.get();
    SystemTime systemTime = systemTimeProvider.get();
    return new TimelineManager(context, databaseApi, userContext, locationHistory, sharedPreferencesFactory, systemTime);
  }

  public static TimelineManagerFactory create(Provider<Context> contextProvider,
      Provider<DatabaseApi> databaseApiProvider, Provider<UserContext> userContextProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider,
      Provider<Status> statusProvider, Provider<SystemTime> systemTimeProvider) {
    return new TimelineManagerFactory(contextProvider, databaseApiProvider, userContextProvider, locationHistoryProvider, sharedPreferencesFactoryProvider, statusProvider, systemTimeProvider);
  }
}
