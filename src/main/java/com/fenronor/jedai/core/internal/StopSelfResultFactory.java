/*
 * Stateless Dagger factory that returns a new ServiceStopper on every get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class StopSelfResultFactory implements Factory<ServiceStopper> {
  @Override
  public ServiceStopper get() {
    return new ServiceStopper();
  }

  public static StopSelfResultFactory create() {
    // One shared factory instance comes from the holder class.
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final StopSelfResultFactory INSTANCE = new StopSelfResultFactory();
  }
}
