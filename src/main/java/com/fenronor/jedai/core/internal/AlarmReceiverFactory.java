/*
 * Dagger factory whose get call returns a new LoggedHelper each time. It holds providers for a
 * Context and an AlarmManager, and it can be built only through the static create method.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmReceiverFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private AlarmReceiverFactory(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public final Object get() {
    // Both providers are invoked first, so their bindings are resolved on every call, but neither
    // value is passed to the LoggedHelper constructor.
    contextProvider.get();
    alarmManagerProvider.get();
    return new LoggedHelper();
  }

  public static AlarmReceiverFactory create(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    return new AlarmReceiverFactory(contextProvider, alarmManagerProvider);
  }
}
