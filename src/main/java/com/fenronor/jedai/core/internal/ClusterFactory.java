/*
 * Dagger factory that constructs a Cluster directly from four dependencies: the Android context, a
 * FileLogHelper, a BatteryBroadcastReceiver and an ExternalPolicy. Each get call pulls every
 * dependency from its provider and builds a new Cluster, so whether any of them is shared depends
 * on what the providers return.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.config.ExternalPolicy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterFactory implements Factory<Cluster> {
  private final Provider<Context> contextProvider;

  private final Provider<FileLogHelper> fileLogHelperProvider;

  private final Provider<BatteryBroadcastReceiver> receiverProvider;

  private final Provider<ExternalPolicy> policyProvider;

  private ClusterFactory(
      Provider<Context> contextProvider,
      Provider<FileLogHelper> fileLogHelperProvider,
      Provider<BatteryBroadcastReceiver> receiverProvider,
      Provider<ExternalPolicy> policyProvider) {
    this.contextProvider = contextProvider;
    this.fileLogHelperProvider = fileLogHelperProvider;
    this.receiverProvider = receiverProvider;
    this.policyProvider = policyProvider;
  }

  @Override
  public Cluster get() {
    // Argument order must match the Cluster constructor: context, log helper, battery receiver,
    // then policy.
    return new Cluster(contextProvider.get(), fileLogHelperProvider.get(), receiverProvider.get(), policyProvider.get());
  }

  /**
   * The private constructor makes this static method the only way to obtain the factory.
   */
  public static ClusterFactory create(
      Provider<Context> contextProvider,
      Provider<FileLogHelper> fileLogHelperProvider,
      Provider<BatteryBroadcastReceiver> receiverProvider,
      Provider<ExternalPolicy> policyProvider) {
    return new ClusterFactory(contextProvider, fileLogHelperProvider, receiverProvider, policyProvider);
  }
}
