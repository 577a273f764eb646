/*
 * Creates a new JedAITaskImpl on every get from seven providers: the Android Context, a
 * TaskRequest, the ForegroundServiceManager, a TimerControl, SystemTime, a CpuStatsProvider and a
 * DebugEventCollector. JedAITaskImpl is the implementation that TaskModule.provideJedAITask
 * returns when PlaybackConfig.isPlaybackMode() is false. The inputs and their order match
 * PlaybackTaskFactory, which builds TaskWorker instead.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.service.ForegroundServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactory2 implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<TaskRequest> taskRequestProvider;

  private final Provider<ForegroundServiceManager> managerProvider;

  private final Provider<TimerControl> timerControlProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<CpuStatsProvider> cpuStatsProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private TaskFactory2(Provider<Context> contextProvider,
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
    // The providers are resolved left to right in constructor order; no instance is kept, so
    // repeated gets return separate JedAITaskImpl objects, and an exception from any provider
    // stops the later ones.
    return new JedAITaskImpl(contextProvider.get(), taskRequestProvider.get(), managerProvider.get(), timerControlProvider.get(), timeProvider.get(), cpuStatsProvider.get(), collectorProvider.get());
  }

  public static TaskFactory2 create(Provider<Context> contextProvider,
      Provider<TaskRequest> taskRequestProvider, Provider<ForegroundServiceManager> managerProvider,
      Provider<TimerControl> timerControlProvider, Provider<SystemTime> timeProvider,
      Provider<CpuStatsProvider> cpuStatsProvider,
      Provider<DebugEventCollector> collectorProvider) {
    return new TaskFactory2(contextProvider, taskRequestProvider, managerProvider, timerControlProvider, timeProvider, cpuStatsProvider, collectorProvider);
  }
}
