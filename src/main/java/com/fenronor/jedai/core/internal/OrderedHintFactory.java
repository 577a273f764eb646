/*
 * Supplies a HintStore by resolving one HintStoreImpl and passing it to
 * ReceiverModule.provideHintStore. RegisterCallbacksFactory follows the same module-backed
 * pattern.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderedHintFactory implements Factory<HintStore> {
  private final ReceiverModule broadcast;

  private final Provider<HintStoreImpl> stickyProvider;

  private OrderedHintFactory(ReceiverModule broadcast,
      Provider<HintStoreImpl> stickyProvider) {
    this.broadcast = broadcast;
    this.stickyProvider = stickyProvider;
  }

  public static OrderedHintFactory create(ReceiverModule broadcast,
      Provider<HintStoreImpl> stickyProvider) {
    return new OrderedHintFactory(broadcast, stickyProvider);
  }

  @Override
  public HintStore get() {
    // A null from provideHintStore raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(broadcast.provideHintStore(stickyProvider.get()));
  }
}
