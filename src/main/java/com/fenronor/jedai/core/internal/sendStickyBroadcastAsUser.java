/*
 * Dagger factory that builds a sendStickyOrderedBroadcastAsUser from a HomeOfficeClusterCalculator
 * and a SystemTime. getVersion wraps the two providers, and each get() call queries both and
 * passes their values, cluster calculator first, to a new instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class sendStickyBroadcastAsUser implements Factory<sendStickyOrderedBroadcastAsUser> {
  private final Provider<HomeOfficeClusterCalculator> clusterCalculatorProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private sendStickyBroadcastAsUser(
      Provider<HomeOfficeClusterCalculator> clusterCalculatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.clusterCalculatorProvider = clusterCalculatorProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public final sendStickyOrderedBroadcastAsUser get() {
    // The providers are read only here, so values are obtained on each get() call rather than when
    // the factory is created.
    return new sendStickyOrderedBroadcastAsUser(clusterCalculatorProvider.get(), systemTimeProvider.get());
  }

  /**
   * The only public way to create the factory, since the constructor is private.
   */
  public static sendStickyBroadcastAsUser getVersion(
      Provider<HomeOfficeClusterCalculator> clusterCalculatorProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new sendStickyBroadcastAsUser(clusterCalculatorProvider, systemTimeProvider);
  }
}
