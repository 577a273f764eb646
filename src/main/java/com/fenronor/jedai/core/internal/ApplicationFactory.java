/*
 * Dagger factory that builds a new AlarmRepository on every get() call, pulling a DatabaseApi and
 * an AlarmWakeupReceiver from its providers at that moment. The constructor is private, so the
 * static create method is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationFactory implements Factory<AlarmRepository> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<AlarmWakeupReceiver> receiverProvider;

  private ApplicationFactory(Provider<DatabaseApi> databaseApiProvider,
      Provider<AlarmWakeupReceiver> receiverProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.receiverProvider = receiverProvider;
  }

  @Override
  public final AlarmRepository get() {
    // Argument order follows the AlarmRepository constructor: database first, receiver second.
    return new AlarmRepository(
        databaseApiProvider.get(),
        receiverProvider.get()
      );
  }

  public static ApplicationFactory create(Provider<DatabaseApi> databaseApiProvider,
      Provider<AlarmWakeupReceiver> receiverProvider) {
    return new ApplicationFactory(databaseApiProvider, receiverProvider);
  }
}
