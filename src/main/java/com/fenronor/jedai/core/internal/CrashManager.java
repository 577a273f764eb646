/*
 * Dagger factory that builds a new generateReport on every get(). It wraps whatever filter
 * instance its provider supplies at that moment, and nothing is cached, so repeated calls give
 * separate objects.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class CrashManager implements Factory {
  private final Provider<isErrorReportEnabled<List<VisitModel>>> filterProvider;

  private CrashManager(Provider<isErrorReportEnabled<List<VisitModel>>> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public final Object get() {
    return new generateReport(filterProvider.get());
  }

  public static CrashManager PlaceV1$Manifest(Provider<isErrorReportEnabled<List<VisitModel>>> filterProvider) {
    return new CrashManager(filterProvider);
  }
}
