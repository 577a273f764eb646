package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MetaDataRequestFactory implements Factory {
  private final createRequest requestFactory;

  private final Provider<setData> dataProvider;

  private MetaDataRequestFactory(createRequest requestFactory, Provider<setData> dataProvider) {
    this.requestFactory = requestFactory;
    this.dataProvider = dataProvider;
  }

  /**
   * Delegates to requestFactory.clearVersion with a freshly provided value. A null return throws
   * an exception and is never injected.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(requestFactory.clearVersion(dataProvider.get()));
  }

  public static MetaDataRequestFactory clearVersion(createRequest requestFactory,
      Provider<setData> dataProvider) {
    return new MetaDataRequestFactory(requestFactory, dataProvider);
  }
}
