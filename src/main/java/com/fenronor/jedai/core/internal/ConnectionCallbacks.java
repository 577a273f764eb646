/*
 * Dagger factory that builds an isReady from four providers: providesSignIn, getGCoreServiceId,
 * getStartServicePackage and a Handler. The providers are stored unresolved, and each get call
 * resolves all four and builds a new isReady, so whether those dependencies are shared depends on
 * the providers alone.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionCallbacks implements Factory<isReady> {
  private final Provider<providesSignIn> signInProvider;

  private final Provider<getGCoreServiceId> serviceIdProvider;

  private final Provider<getStartServicePackage> servicePackageProvider;

  private final Provider<Handler> handlerProvider;

  private ConnectionCallbacks(Provider<providesSignIn> signInProvider, Provider<getGCoreServiceId> serviceIdProvider, Provider<getStartServicePackage> servicePackageProvider, Provider<Handler> handlerProvider) {
    this.signInProvider = signInProvider;
    this.serviceIdProvider = serviceIdProvider;
    this.servicePackageProvider = servicePackageProvider;
    this.handlerProvider = handlerProvider;
  }
  /**
   * Only way to create the factory, as the constructor is private; the arguments are stored in the
   * order given.
   */
  public static ConnectionCallbacks getVersion(Provider<providesSignIn> signInProvider, Provider<getGCoreServiceId> serviceIdProvider, Provider<getStartServicePackage> servicePackageProvider, Provider<Handler> handlerProvider) {
    return new ConnectionCallbacks(signInProvider, serviceIdProvider, servicePackageProvider, handlerProvider);
  }

  @Override
  public final isReady get() {
    // Providers are resolved in constructor parameter order, and if one throws, no isReady is
    // built.
    providesSignIn signinKeeper = signInProvider.get();
    getGCoreServiceId uniqueIdUtil = serviceIdProvider.get();
    getStartServicePackage baseUrlService = servicePackageProvider.get();
    Handler handler = handlerProvider.get();
    final isReady signinIntentHolder = new isReady(signinKeeper, uniqueIdUtil, baseUrlService, handler);
    return signinIntentHolder;
  }
}
