/*
 * Dagger module declaring singleton bindings; because every method is @Singleton, a component
 * builds each binding once and reuses it. Four StatsCalculator bindings take a DatabaseApi and
 * differ only in their @Named qualifier, their class and a boolean flag. Most other methods return
 * their argument unchanged, binding an interface or qualifier to a concrete injectable class.
 * ContextHolder is built around the Context, and JedAIApiInternal comes from a static accessor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class HttpRequestHeader {

  @Provides
  @Singleton
  @Named("AVG")
  public StatsCalculator provideAvgStats(DatabaseApi db) {
    // The flag is true for both AVG bindings and false for both SUM bindings;
    // SimpleStatsCalculator and WeekdayStatsCalculator follow that same convention.
    return new SimpleStatsCalculator(true, db);
  }

  @Provides
  @Singleton
  @Named("SUM")
  public StatsCalculator provideSumStats(DatabaseApi db) {
    return new SimpleStatsCalculator(false, db);
  }

  @Provides
  @Singleton
  @Named("AVG_BY_WEEKDAY")
  public StatsCalculator provideAvgByWeekdayStats(DatabaseApi db) {
    return new WeekdayStatsCalculator(true, db);
  }

  @Provides
  @Singleton
  @Named("SUM_BY_WEEKDAY")
  public StatsCalculator provideSumByWeekdayStats(DatabaseApi db) {
    return new WeekdayStatsCalculator(false, db);
  }

  @Provides
  @Singleton
  public ContextHolder provideContextHolder(Context context) {
    // Wraps the injected Context in a new holder, once per component because of the singleton
    // scope.
    return new ContextHolder(context);
  }

  @Provides
  @Singleton
  public JedAIApiInternal provideJedAIApi() {
    // Nothing is constructed here: the binding returns whatever
    // JedAIApiWrapperThreadSafe.getInstance() yields, so its lifecycle is governed by that
    // accessor.
    return JedAIApiWrapperThreadSafe.getInstance();
  }

  @Provides
  @Singleton
  public InputSource provideInputSource(PreferencesSource preferencesSource) {
    // From here on, the bindings are pass-throughs. Dagger must already know how to build each
    // parameter type, for example through an @Inject constructor, or the graph fails to compile.
    return preferencesSource;
  }

  @Provides
  @Singleton
  public OutputSink provideOutputSink(PreferencesWriter preferencesWriter) {
    return preferencesWriter;
  }

  @Provides
  @Singleton
  public ResultCode provideResultCode(ResultData resultData) {
    return resultData;
  }

  @Provides
  @Singleton
  public ConfigurationContext provideConfigurationContext(
          WindowContext windowContextEnvironment
  ) {
    return windowContextEnvironment;
  }

  @Provides
  @Singleton
  public AttributionTag provideAttributionTag(PackageNameSource packageNameSource) {
    return packageNameSource;
  }

  @Provides
  @Singleton
  public ReportSource provideReportSource(ReportRequest reportRequest) {
    return reportRequest;
  }

  @Provides
  @Singleton
  public ObbDirs provideObbDirs(ObbDirSource obbDirSource) {
    return obbDirSource;
  }

  /**
   * Qualifier strings are matched exactly, including case, so injection sites must use PageVisit,
   * App_Standby_bucket, PartialDeployment and SdkSize verbatim.
   */
  @Provides
  @Singleton
  @Named("PageVisit")
  public StatsCalculator providePageVisitStats(MeanShiftCalculator meanShiftCalculator) {
    return meanShiftCalculator;
  }

  @Provides
  @Singleton
  @Named("App_Standby_bucket")
  public StatsCalculator provideAppStandbyBucketStats(FileList fileList) {
    return fileList;
  }

  @Provides
  @Singleton
  @Named("PartialDeployment")
  public StatsCalculator providePartialDeploymentStats(CacheCalculator cacheCalculator) {
    return cacheCalculator;
  }

  @Provides
  @Singleton
  @Named("SdkSize")
  public StatsCalculator provideSdkSizeStats(DatabaseCalculator databaseCalculator) {
    return databaseCalculator;
  }

  @Provides
  @Singleton
  public AlarmWakeupReceiver$Companion provideAlarmWakeupReceiverCompanion(ForegroundServiceState$Finalization finalization) {
    return finalization;
  }

  @Provides
  @Singleton
  public StatsMetricProperty provideStatsMetricProperty(FenronorNetworkCallFactory fenronorNetworkCallFactory) {
    return fenronorNetworkCallFactory;
  }

  @Provides
  @Singleton
  public DrawableHolder provideDrawableHolder(final OpPackageSource opPackageSource) {
    return opPackageSource;
  }

  @Provides
  @Singleton
  public FilesDirHolder provideFilesDirHolder(final FileDeleter fileDeleter) {
    return fileDeleter;
  }
}
