/*
 * Dagger factory that builds a new ActivityTransitionSource on each get() call. It takes a
 * context, device properties and the two transition handler types from the providers passed to
 * create(), and hands them to the constructor in that order.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionConfigFactory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;
   /**
    * Two distinct handler types are injected side by side and are kept in separate slots all the
    * way to the ActivityTransitionSource constructor.
    */
   private final Provider<ActivityTransitionHandler2> transitionHandler2Provider;
   private final Provider<ActivityTransitionHandler3> transitionHandler3Provider;

   private SessionConfigFactory(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<ActivityTransitionHandler2> transitionHandler2Provider, Provider<ActivityTransitionHandler3> transitionHandler3Provider) {
      this.contextProvider = contextProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.transitionHandler2Provider = transitionHandler2Provider;
      this.transitionHandler3Provider = transitionHandler3Provider;
   }

   public static SessionConfigFactory create(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<ActivityTransitionHandler2> transitionHandler2Provider, Provider<ActivityTransitionHandler3> transitionHandler3Provider) {
      return new SessionConfigFactory(contextProvider, devicePropertiesProvider, transitionHandler2Provider, transitionHandler3Provider);
   }

   @Override
   public final Object get() {
      // Each provider is called once per get(), so a provider that creates new objects yields
      // fresh handlers for every source built here.
      return new ActivityTransitionSource(this.contextProvider.get(), this.devicePropertiesProvider.get(), this.transitionHandler2Provider.get(), this.transitionHandler3Provider.get());
   }
}
