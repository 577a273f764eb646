/*
 * Dagger factory that builds a new RetentionTaskA on each get() call. It passes in a
 * GpsLocationSource, a ConfigSource and a TaskSupport.Handle, each taken from its provider at call
 * time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskSessionFactory implements Factory {
   private final Provider<ConfigSource> configSourceProvider;
   private final Provider<GpsLocationSource> gpsLocationSourceProvider;
   private final Provider<TaskSupport.Handle> taskProvider;

   /**
    * The GPS source comes first in create() and in this constructor, unlike the field order.
    * Swapping providers in create() would break the type match.
    */
   private TaskSessionFactory(Provider<GpsLocationSource> gpsLocationSourceProvider, Provider<ConfigSource> configSourceProvider, Provider<TaskSupport.Handle> taskProvider) {
      this.gpsLocationSourceProvider = gpsLocationSourceProvider;
      this.configSourceProvider = configSourceProvider;
      this.taskProvider = taskProvider;
   }

   public static TaskSessionFactory create(Provider<GpsLocationSource> gpsLocationSourceProvider, Provider<ConfigSource> configSourceProvider, Provider<TaskSupport.Handle> taskProvider) {
      return new TaskSessionFactory(gpsLocationSourceProvider, configSourceProvider, taskProvider);
   }

   @Override
   public final Object get() {
      // Argument order matches RetentionTaskA's constructor, so the GPS source, config source and
      // task handle are fetched in that sequence on every call.
      return new RetentionTaskA(this.gpsLocationSourceProvider.get(), this.configSourceProvider.get(), this.taskProvider.get());
   }
}
