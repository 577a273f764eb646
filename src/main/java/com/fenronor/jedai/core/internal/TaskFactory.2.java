/*
 * Dagger factory, named TaskFactory, that builds EnvironmentSource instances. Each get() resolves
 * the Context, DeviceProperties, Handler and JedAITask providers at call time and passes them in
 * that order to a new EnvironmentSource. create() is the only entry point.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<JedAITask> taskProvider;

  /**
   * Private, so construction goes through create().
   */
  private TaskFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<JedAITask> taskProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.handlerProvider = handlerProvider;
    this.taskProvider = taskProvider;
  }

  public static TaskFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<JedAITask> taskProvider) {
    return new TaskFactory(contextProvider, devicePropertiesProvider, handlerProvider, taskProvider);
  }

  @Override
  public final Object get() {
    return new EnvironmentSource(contextProvider.get(), devicePropertiesProvider.get(), handlerProvider.get(), taskProvider.get());
  }
}
