/*
 * Creates a new TaskWorker on every get from seven providers: the Android Context, a TaskRequest,
 * the ForegroundServiceManager, a TimerControl, SystemTime, a CpuStatsProvider and a
 * DebugEventCollector. TaskWorker is the implementation that TaskModule.provideJedAITask returns
 * when PlaybackConfig.isPlaybackMode() is true. The factory takes the same seven inputs in the
 * same order as TaskFactory2, which builds JedAITaskImpl, so the two task types are constructed
 * from identical dependencies.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.service.ForegroundServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackTaskFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<TaskRequest> taskRequestProvider;

  private final Provider<ForegroundServiceManager> managerProvider;

  private final Provider<TimerControl> timerControlProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<CpuStatsProvider> cpuStatsProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private PlaybackTaskFactory(Provider<Context> contextProvider,
      Provider<TaskRequest> taskRequestProvider, Provider<ForegroundServiceManager> managerProvider,
      Provider<TimerControl> timerControlProvider, Provider<SystemTime> timeProvider,
      Provider<CpuStatsProvider> cpuStatsProvider,
      Provider<DebugEventCollector> collectorProvider) {
    this.contextProvider = contextProvider;
    this.taskRequestProvider = taskRequestProvider;
    this.managerProvider = managerProvider;
    this.timerControlProvider = timerControlProvider;
    this.timeProvider = timeProvider;
    this.cpuStatsProvider = cpuStatsProvider;
    this.collectorProvider = collectorProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved left to right in constructor order, and nothing is cached, so
    // each get yields a distinct TaskWorker; if one provider throws, the later ones are skipped.
    return new TaskWorker(contextProvider.get(), taskRequestProvider.get(), managerProvider.get(), timerControlProvider.get(), timeProvider.get(), cpuStatsProvider.get(), collectorProvider.get());
  }

  public static PlaybackTaskFactory create(Provider<Context> contextProvider,
      Provider<TaskRequest> taskRequestProvider, Provider<ForegroundServiceManager> managerProvider,
      Provider<TimerControl> timerControlProvider, Provider<SystemTime> timeProvider,
      Provider<CpuStatsProvider> cpuStatsProvider,
      Provider<DebugEventCollector> collectorProvider) {
    return new PlaybackTaskFactory(contextProvider, taskRequestProvider, managerProvider, timerControlProvider, timeProvider, cpuStatsProvider, collectorProvider);
  }
}
