/*
 * Dagger factory that builds a new FeedbackZipCreator on every get() from a DeepPacker specialized
 * for List<VisitModel>. That generic parameter must match the FeedbackZipCreator constructor, and
 * the provider is resolved on each call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class IntervalDataList$Companion implements Factory {
  private final Provider<DeepPacker<List<VisitModel>>> deepPackerProvider;

  private IntervalDataList$Companion(Provider<DeepPacker<List<VisitModel>>> deepPackerProvider) {
    this.deepPackerProvider = deepPackerProvider;
  }

  public static IntervalDataList$Companion create(
      Provider<DeepPacker<List<VisitModel>>> deepPackerProvider) {
    return new IntervalDataList$Companion(deepPackerProvider);
  }

  @Override
  public final Object get() {
    return new FeedbackZipCreator(deepPackerProvider.get());
  }
}
