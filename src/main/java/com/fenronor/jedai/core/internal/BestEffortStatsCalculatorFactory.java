/*
 * Supplies the stats calculator from StatsCalculatorModule's best-effort provider method, feeding
 * it a BestEffortCalculator taken from the injected provider each time get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BestEffortStatsCalculatorFactory implements Factory {

    private final StatsCalculatorModule module;

    private final Provider<BestEffortCalculator> pojoCalculatorProvider;

    private BestEffortStatsCalculatorFactory(StatsCalculatorModule module, Provider<BestEffortCalculator> pojoCalculatorProvider) {

        this.module = module;
        this.pojoCalculatorProvider = pojoCalculatorProvider;
    }

    public static BestEffortStatsCalculatorFactory create(StatsCalculatorModule module, Provider<BestEffortCalculator> pojoCalculatorProvider) {

        return new BestEffortStatsCalculatorFactory(module, pojoCalculatorProvider);
    }

    @Override
    public final Object get() {

        // The provider is queried on every call, and if the module method returns null,
        // checkNotNullFromProvides throws NullPointerException instead of passing null on.
        return Preconditions.checkNotNullFromProvides(this.module.provideBestEffortStatsCalculator(this.pojoCalculatorProvider.get()));
    }

}
