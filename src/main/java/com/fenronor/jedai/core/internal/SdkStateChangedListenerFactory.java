/*
 * Supplies a new EntryList on each get call, built from the PlaceList its provider returns.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkStateChangedListenerFactory implements Factory<EntryList> {
  private final Provider<PlaceList> placeListProvider;

  private SdkStateChangedListenerFactory(Provider<PlaceList> placeListProvider) {
    this.placeListProvider = placeListProvider;
  }

  @Override
  public EntryList get() {
    return new EntryList(placeListProvider.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static SdkStateChangedListenerFactory create(Provider<PlaceList> placeListProvider) {
    return new SdkStateChangedListenerFactory(placeListProvider);
  }
}
