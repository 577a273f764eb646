/*
 * Builds an EnabledByAppState from three injected dependencies: an Android Context, a SystemTime
 * and a DebugEventCollector. Each call to get resolves all three providers afresh and constructs a
 * new state object; this class caches nothing.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnabledByAppFactory implements Factory<EnabledByAppState> {
	private final Provider<Context> contextProvider;
	private final Provider<SystemTime> timeProvider;
	private final Provider<DebugEventCollector> collectorProvider;

	private EnabledByAppFactory(
		Provider<Context> contextProvider,
		Provider<SystemTime> timeProvider,
		Provider<DebugEventCollector> collectorProvider
	) {
		this.contextProvider = contextProvider;
		this.timeProvider = timeProvider;
		this.collectorProvider = collectorProvider;
	}

	public static EnabledByAppFactory create(
		Provider<Context> contextProvider,
		Provider<SystemTime> timeProvider,
		Provider<DebugEventCollector> collectorProvider
	) {
		return new EnabledByAppFactory(contextProvider, timeProvider, collectorProvider);
	}

	@Override
	public EnabledByAppState get() {
		// The arguments follow the constructor's parameter order (context, time, collector), so a
		// reordering in EnabledByAppState must be matched here.
		return new EnabledByAppState(
			contextProvider.get(),
			timeProvider.get(),
			collectorProvider.get()
		);
	}
}
