/*
 * Produces a report by delegating to a ReportProvider held directly rather than through a
 * Provider. On each get it passes that ReportProvider the operational config companion taken from
 * a provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashReportsFactory implements Factory {
  private final ReportProvider reportProvider;
  
  private final Provider<JedAISDKConfig$FenronorDefaultConfig$Operational$Companion> operationalProvider;
  
  private CrashReportsFactory(ReportProvider reportProvider,
      Provider<JedAISDKConfig$FenronorDefaultConfig$Operational$Companion> operationalProvider) {
    this.reportProvider = reportProvider;
    this.operationalProvider = operationalProvider;
  }
  
  @Override
  public Object get() {
    // checkNotNullFromProvides throws when createReport returns null, so anything injected with
    // this binding never receives a null report.
    return Preconditions.checkNotNullFromProvides( reportProvider.createReport(operationalProvider.get()));
  }
  
  public static CrashReportsFactory create(ReportProvider reportProvider,
      Provider<JedAISDKConfig$FenronorDefaultConfig$Operational$Companion> operationalProvider) {
    return new CrashReportsFactory(reportProvider, operationalProvider);
  }
}
