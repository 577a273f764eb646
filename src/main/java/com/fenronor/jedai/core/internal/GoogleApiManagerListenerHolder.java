/*
 * Singleton ListenerHolderBase keyed by ListenerKey; injection supplies the status codes, the lock
 * holder, the connection dispatcher and the Handler named main, all passed straight to the base.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class GoogleApiManagerListenerHolder extends ListenerHolderBase<ListenerKey> {
  @Inject
  protected GoogleApiManagerListenerHolder(
      CommonStatusCodes commonStatusCodes,
      LockHolder lockHolder,
      ConnectionDispatcher connectionDispatcher,
      @Named("main") Handler handler) {
    super(commonStatusCodes, lockHolder, connectionDispatcher, handler);
  }
}
