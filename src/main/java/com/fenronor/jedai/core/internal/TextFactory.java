/*
 * Dagger factory that builds a new TextResources on each get(), passing it the HintSource the
 * provider returns at call time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextFactory implements Factory<TextResources> {
  private final Provider<HintSource> hintProvider;

  private TextFactory(Provider<HintSource> hintProvider) {
    this.hintProvider = hintProvider;
  }

  @Override
  public TextResources get() {
    return new TextResources(hintProvider.get());
  }

  public static TextFactory create(Provider<HintSource> hintProvider) {
    return new TextFactory(hintProvider);
  }
}
