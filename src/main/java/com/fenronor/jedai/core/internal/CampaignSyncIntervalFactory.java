/*
 * Stateless factory for CampaignSyncInterval: create returns one shared factory instance, while
 * get() builds a new CampaignSyncInterval on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class CampaignSyncIntervalFactory implements Factory<CampaignSyncInterval> {
  @Override
  public CampaignSyncInterval get() {
    return new CampaignSyncInterval();
  }

  /**
   * The holder class defers creating INSTANCE until create first touches it.
   */
  static final class InstanceHolder {
    static final CampaignSyncIntervalFactory INSTANCE = new CampaignSyncIntervalFactory();
  }

  public static CampaignSyncIntervalFactory create() {
    return InstanceHolder.INSTANCE;
  }
}
