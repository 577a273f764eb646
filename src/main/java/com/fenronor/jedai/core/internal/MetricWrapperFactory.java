/*
 * Dagger factory that builds a new MetricWrapper around the ExtendedMetric its provider returns on
 * each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricWrapperFactory implements Factory<MetricWrapper> {
    private final Provider<ExtendedMetric> metricProvider;

    private MetricWrapperFactory(Provider<ExtendedMetric> metricProvider) {
        this.metricProvider = metricProvider;
    }

    @Override
    public final MetricWrapper get() {
        return new MetricWrapper(metricProvider.get());
    }

    public static MetricWrapperFactory create(Provider<ExtendedMetric> metricProvider) {
        return new MetricWrapperFactory(metricProvider);
    }
}
