/*
 * Receives GnssStatusCompat callbacks as a singleton. It passes its four injected collaborators,
 * including the Handler bound under the name main, straight to CallbackReceiver and adds no logic
 * of its own.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import androidx.core.location.GnssStatusCompat;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class GnssStatusReceiver extends CallbackReceiver<GnssStatusCompat.Callback> {
  @Inject
  public GnssStatusReceiver(
      final StatsLookup receiverHolder,
      final CallbackHolder callbackHolder, final DispatcherBase gnssStatusCallbackFactory,
      @Named(value = "main") final Handler handler) {
    super(receiverHolder, callbackHolder, gnssStatusCallbackFactory, handler);
  }
}
