/*
 * Supplies CampaignModelFakeMapper objects, which need no dependencies. create always returns one
 * shared factory, while get still builds a fresh mapper through newInstance on each call.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class CampaignModelFakeMapper_Factory implements Factory<CampaignModelFakeMapper> {
  @Override
  public CampaignModelFakeMapper get() {
    return newInstance();
  }

  public static CampaignModelFakeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignModelFakeMapper newInstance() {
    return new CampaignModelFakeMapper();
  }

  /**
   * Holder class whose static field is set up once, when create first touches it.
   */
  private static final class InstanceHolder {
    private static final CampaignModelFakeMapper_Factory INSTANCE = new CampaignModelFakeMapper_Factory();
  }
}
