/*
 * Dagger factory for JedAIWorker. The create method captures six providers: context, device
 * properties, handler, config source, task source and task. Each get call resolves all six and
 * passes them to a new worker. Nothing is cached, so repeated calls build separate workers over
 * whatever instances the providers hand out.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIWorkerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<TaskSource> taskSourceProvider;

  private final Provider<JedAITask> taskProvider;

  private JedAIWorkerFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<ConfigSource> configSourceProvider, Provider<TaskSource> taskSourceProvider,
      Provider<JedAITask> taskProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.handlerProvider = handlerProvider;
    this.configSourceProvider = configSourceProvider;
    this.taskSourceProvider = taskSourceProvider;
    this.taskProvider = taskProvider;
  }

  /**
   * This is the public way to build the factory, since the constructor is private; it does no null
   * checks on the providers.
   */
  public static JedAIWorkerFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Handler> handlerProvider,
      Provider<ConfigSource> configSourceProvider, Provider<TaskSource> taskSourceProvider,
      Provider<JedAITask> taskProvider) {
    return new JedAIWorkerFactory(contextProvider, devicePropertiesProvider, handlerProvider, configSourceProvider, taskSourceProvider, taskProvider);
  }

  @Override
  public final Object get() {
    // Each provider is resolved once per call, in constructor order. If any provider throws,
    // construction stops and no worker is returned.
    return new JedAIWorker(contextProvider.get(), devicePropertiesProvider.get(), handlerProvider.get(), configSourceProvider.get(), taskSourceProvider.get(), taskProvider.get());
  }
}
