/*
 * Dagger factory that builds a new StepCounterSource on each get() call. The six providers stored
 * by create() are each asked once per call for a context, sensor manager, device properties, time
 * source, StepDetector and handler, and the results go straight into the constructor. Whether two
 * results share those dependencies depends only on what the providers return.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorTrackerFactory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;
   private final Provider<Handler> handlerProvider;
   private final Provider<SensorManager> sensorManagerProvider;
   private final Provider<StepDetector> stepDetectorProvider;
   private final Provider<SystemTime> timeProvider;

   /**
    * Sensor manager comes before device properties here and in create(), unlike the field order.
    * Callers of create() must follow this signature, because a provider placed in the wrong slot
    * will not match its declared type.
    */
   private SensorTrackerFactory(Provider<Context> contextProvider, Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> timeProvider, Provider<StepDetector> stepDetectorProvider, Provider<Handler> handlerProvider) {
      this.contextProvider = contextProvider;
      this.sensorManagerProvider = sensorManagerProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.timeProvider = timeProvider;
      this.stepDetectorProvider = stepDetectorProvider;
      this.handlerProvider = handlerProvider;
   }

   public static SensorTrackerFactory create(Provider<Context> contextProvider, Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> timeProvider, Provider<StepDetector> stepDetectorProvider, Provider<Handler> handlerProvider) {
      return new SensorTrackerFactory(contextProvider, sensorManagerProvider, devicePropertiesProvider, timeProvider, stepDetectorProvider, handlerProvider);
   }

   @Override
   public final Object get() {
      // Arguments are fetched in the constructor's parameter order, so the providers are called in
      // that same order on every get().
      return new StepCounterSource(this.contextProvider.get(), this.sensorManagerProvider.get(), this.devicePropertiesProvider.get(), this.timeProvider.get(), this.stepDetectorProvider.get(), this.handlerProvider.get());
   }
}
