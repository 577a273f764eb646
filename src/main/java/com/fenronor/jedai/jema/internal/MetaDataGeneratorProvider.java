/*
 * Dagger provider that fetches the MetaDataGenerator from the given JedAIApiComponent on every get
 * call, rejecting a null result through checkNotNullFromComponent.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetaDataGeneratorProvider implements Provider<MetaDataGenerator> {
  public final JedAIApiComponent component;

  public MetaDataGeneratorProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public MetaDataGenerator get() {
    return Preconditions.checkNotNullFromComponent(component.provideMetaDataGenerator());
  }
}
