/*
 * Singleton ListenerHolderBase for TaskApiCall values; it passes the API key, the call holder, the
 * service package and the main-named Handler to the base unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ListenerHolder extends ListenerHolderBase<TaskApiCall> {
  @Inject
  protected ListenerHolder(
      HasApiKey hasApiKey,
      CallHolder callHolder,
      StartServicePackage startServicePackage,
      @Named("main") Handler handler) {
    super(hasApiKey, callHolder, startServicePackage, handler);
  }
}
