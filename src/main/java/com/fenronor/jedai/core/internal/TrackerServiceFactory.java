/*
 * Dagger factory that builds a new SensorScanTask on each get() call. It gathers eight
 * dependencies from the providers given to create() and passes them to the constructor in order:
 * context, sensor manager, device properties, time source, config source, JedAITask,
 * ExtendedStepDetector and handler.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerServiceFactory implements Factory {
   /**
    * Fields are sorted by name, while the constructor and create() use a different order. Callers
    * must follow the parameter order, not the field order.
    */
   private final Provider<ConfigSource> configSourceProvider;
   private final Provider<Context> contextProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;
   private final Provider<ExtendedStepDetector> extendedStepDetectorProvider;
   private final Provider<Handler> handlerProvider;
   private final Provider<SensorManager> sensorManagerProvider;
   private final Provider<JedAITask> taskProvider;
   private final Provider<SystemTime> timeProvider;

   /**
    * Every parameter is a Provider of a distinct type, so a provider in the wrong slot fails type
    * checking instead of being silently swapped.
    */
   private TrackerServiceFactory(Provider<Context> contextProvider, Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> timeProvider, Provider<ConfigSource> configSourceProvider, Provider<JedAITask> taskProvider, Provider<ExtendedStepDetector> extendedStepDetectorProvider, Provider<Handler> handlerProvider) {
      this.contextProvider = contextProvider;
      this.sensorManagerProvider = sensorManagerProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.timeProvider = timeProvider;
      this.configSourceProvider = configSourceProvider;
      this.taskProvider = taskProvider;
      this.extendedStepDetectorProvider = extendedStepDetectorProvider;
      this.handlerProvider = handlerProvider;
   }

   public static TrackerServiceFactory create(Provider<Context> contextProvider, Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> timeProvider, Provider<ConfigSource> configSourceProvider, Provider<JedAITask> taskProvider, Provider<ExtendedStepDetector> extendedStepDetectorProvider, Provider<Handler> handlerProvider) {
      return new TrackerServiceFactory(contextProvider, sensorManagerProvider, devicePropertiesProvider, timeProvider, configSourceProvider, taskProvider, extendedStepDetectorProvider, handlerProvider);
   }

   @Override
   public final Object get() {
      // Each of the eight providers is called exactly once per get(). Whether two SensorScanTask
      // instances share a JedAITask or handler depends only on what those providers return.
      return new SensorScanTask(this.contextProvider.get(), this.sensorManagerProvider.get(), this.devicePropertiesProvider.get(), this.timeProvider.get(), this.configSourceProvider.get(), this.taskProvider.get(), this.extendedStepDetectorProvider.get(), this.handlerProvider.get());
   }
}
