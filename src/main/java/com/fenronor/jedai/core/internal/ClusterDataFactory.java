/*
 * Creates a new ClusterDataHolder on every get, from a HomeClusterSource drawn from
 * sourceProvider. No null check is applied, because a constructor call cannot yield null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterDataFactory implements Factory {
  private final Provider<HomeClusterSource> sourceProvider;

  private ClusterDataFactory(Provider<HomeClusterSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object get() {
    return new ClusterDataHolder(sourceProvider.get());
  }

  public static ClusterDataFactory create(Provider<HomeClusterSource> sourceProvider) {
    return new ClusterDataFactory(sourceProvider);
  }
}
