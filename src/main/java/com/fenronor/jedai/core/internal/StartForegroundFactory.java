/*
 * Builds a ForegroundHandler by passing the current ForegroundDependency to
 * ForegroundModule.provideForegroundHandler. The dependency is resolved before the module method
 * runs, and a null result is rejected.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartForegroundFactory implements Factory<ForegroundHandler> {
	private final ForegroundModule self;
	private final Provider<ForegroundDependency> resultProvider;

	private StartForegroundFactory(ForegroundModule self, Provider<ForegroundDependency> resultProvider) {
		this.self = self;
		this.resultProvider = resultProvider;
	}

	public static StartForegroundFactory create(
		ForegroundModule self,
		Provider<ForegroundDependency> resultProvider
	) {
		return new StartForegroundFactory(self, resultProvider);
	}

	@Override
	public ForegroundHandler get() {
		// Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
		// returns null.
		return Preconditions.checkNotNullFromProvides(
			self.provideForegroundHandler(resultProvider.get())
		);
	}
}
