/*
 * Supplies the stats calculator from StatsCalculatorModule's provideStatsCalculator, passing in a
 * PojoCalculator obtained from the injected provider whenever get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsCalculatorFactory implements Factory {

    private final StatsCalculatorModule module;

    private final Provider<PojoCalculator> pojoCalculatorProvider;

    private StatsCalculatorFactory(StatsCalculatorModule module, Provider<PojoCalculator> pojoCalculatorProvider) {
        this.module = module;
        this.pojoCalculatorProvider = pojoCalculatorProvider;
    }

    public static StatsCalculatorFactory create(StatsCalculatorModule module, Provider<PojoCalculator> pojoCalculatorProvider) {
        return new StatsCalculatorFactory(module, pojoCalculatorProvider);
    }

    @Override
    public final Object get() {
        // If the module method returns null, checkNotNullFromProvides throws NullPointerException
        // rather than handing null to the consumer.
        return Preconditions.checkNotNullFromProvides(this.module.provideStatsCalculator(this.pojoCalculatorProvider.get()));
    }

}
