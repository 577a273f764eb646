/*
 * Dagger factory that wraps the TagSource from its provider in a new TagBroadcastHolder on each
 * get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TagBroadcastHolderFactory implements Factory {
  private final Provider<TagSource> tagSourceProvider;

  private TagBroadcastHolderFactory(Provider<TagSource> tagSourceProvider) {
    this.tagSourceProvider = tagSourceProvider;
  }

  @Override
  public final Object get() {
    // No instance is cached here, so each call creates another holder.
    return new TagBroadcastHolder(tagSourceProvider.get());
  }

  public static TagBroadcastHolderFactory create(Provider<TagSource> tagSourceProvider) {
    return new TagBroadcastHolderFactory(tagSourceProvider);
  }
}
