/*
 * Dagger factory that loads a VisitResult of VisitModel lists by calling load on the VisitStore it
 * holds, with the FeedbackZipper its provider returns.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class VisitsFactory implements Factory<VisitResult<List<VisitModel>>> {
    private final VisitStore visitStore;
    private final Provider<FeedbackZipper> feedbackZipperProvider;

    private VisitsFactory(VisitStore visitStore, Provider<FeedbackZipper> feedbackZipperProvider) {
        this.visitStore = visitStore;
        this.feedbackZipperProvider = feedbackZipperProvider;
    }

    @Override
    public final VisitResult<List<VisitModel>> get() {
        // load runs afresh on every get, so each injection gets a newly loaded result, and a null
        // result is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(visitStore.load(feedbackZipperProvider.get()));
    }

    public static VisitsFactory create(VisitStore visitStore, Provider<FeedbackZipper> feedbackZipperProvider) {
        return new VisitsFactory(visitStore, feedbackZipperProvider);
    }
}
