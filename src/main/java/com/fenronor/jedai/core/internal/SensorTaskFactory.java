/*
 * Dagger factory that builds a StepCountTracker from six injected providers, covering context,
 * sensor manager, device properties, system time, a step counter and a JedAITask. The private
 * constructor only stores the providers, and the static create method is the public way to build
 * the factory. Each get call resolves all six providers in declaration order, then constructs a
 * new tracker, so nothing is shared between calls unless a provider itself is scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Raw Factory, so get returns Object; callers must cast it to StepCountTracker.
 */
public final class SensorTaskFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<StepCounter> stepCounterProvider;

  private final Provider<JedAITask> jedAITaskProvider;

  /**
   * The parameter order is context, sensor manager, device properties, system time, step counter,
   * task, and create passes the arguments through in the same order.
   */
  private SensorTaskFactory(
      Provider<Context> contextProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<StepCounter> stepCounterProvider,
      Provider<JedAITask> jedAITaskProvider) {
    this.contextProvider = contextProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.stepCounterProvider = stepCounterProvider;
    this.jedAITaskProvider = jedAITaskProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved one by one, so any exception from an earlier provider stops the
    // later ones from being called.
    Context context = contextProvider.get();
    SensorManager sensorManager = sensorManagerProvider.get();
    DeviceProperties deviceProperties = devicePropertiesProvider.get();
    SystemTime systemTime = systemTimeProvider.get();
    stepCounterProvider.get();
    JedAITask jedAITask = jedAITaskProvider.get();
    // The tracker receives five values; the argument order follows its constructor, with the task
    // last.
    return new StepCountTracker(context, sensorManager, deviceProperties, systemTime, jedAITask);
  }

  public static SensorTaskFactory create(
      Provider<Context> contextProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<StepCounter> stepCounterProvider,
      Provider<JedAITask> jedAITaskProvider) {
    return new SensorTaskFactory(contextProvider, sensorManagerProvider, devicePropertiesProvider, systemTimeProvider, stepCounterProvider, jedAITaskProvider);
  }
}
