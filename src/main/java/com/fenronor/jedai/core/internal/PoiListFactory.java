/*
 * Dagger factory that yields the visits holder by passing a VisitsInput from its provider into the
 * stored VisitsModule's provideVisits.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class PoiListFactory implements Factory<ValueHolder<List<VisitModel>>> {
    private final VisitsModule stopHelper;

    private final Provider<VisitsInput> inputProvider;

    private PoiListFactory(VisitsModule visitsModule, Provider<VisitsInput> provider) {
        this.stopHelper = visitsModule;
        this.inputProvider = provider;
    }

    public static PoiListFactory create(VisitsModule visitsModule, Provider<VisitsInput> provider) {
        return new PoiListFactory(visitsModule, provider);
    }

    @Override // javax.inject.Provider
    public final ValueHolder<List<VisitModel>> get() {
        // A null return from provideVisits is rejected by Preconditions with an exception;
        // otherwise the ValueHolder of VisitModel lists is returned as is.
        return (ValueHolder<List<VisitModel>>) Preconditions.checkNotNullFromProvides(this.stopHelper.provideVisits(this.inputProvider.get()));
    }
}
