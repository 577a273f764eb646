/*
 * Dagger factory that assembles an InternalSetter from six dependencies: display options, a metric
 * collector, a data source, a tag provider, a cancel callback and an Android Handler. Each comes
 * from its own provider when get runs. No instance is kept, so every call builds a new
 * InternalSetter with fresh lookups. The constructor is private, so the static create method is
 * the way to obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalSetterFactory implements Factory<Object> {
  private final Provider<DisplayOptions> showProvider;

  private final Provider<MetricCollector> metricProvider;

  private final Provider<DataSource> dataProvider;

  private final Provider<TagProvider> tagProvider;

  private final Provider<CancelCallback> listenerProvider;

  private final Provider<Handler> handlerProvider;

  private InternalSetterFactory(Provider<DisplayOptions> showProvider,
      Provider<MetricCollector> metricProvider, Provider<DataSource> dataProvider,
      Provider<TagProvider> tagProvider, Provider<CancelCallback> listenerProvider,
      Provider<Handler> handlerProvider) {
    this.showProvider = showProvider;
    this.metricProvider = metricProvider;
    this.dataProvider = dataProvider;
    this.tagProvider = tagProvider;
    this.listenerProvider = listenerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Object get() {
    // The arguments follow InternalSetter's constructor order.
    return new InternalSetter(showProvider.get(), metricProvider.get(), dataProvider.get(),
        tagProvider.get(), listenerProvider.get(), handlerProvider.get());
  }

  public static InternalSetterFactory create(Provider<DisplayOptions> showProvider,
      Provider<MetricCollector> metricProvider, Provider<DataSource> dataProvider,
      Provider<TagProvider> tagProvider, Provider<CancelCallback> listenerProvider,
      Provider<Handler> handlerProvider) {
    return new InternalSetterFactory(showProvider, metricProvider, dataProvider, tagProvider, listenerProvider, handlerProvider);
  }
}
