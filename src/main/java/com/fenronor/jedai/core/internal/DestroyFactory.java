/*
 * Builds a new DestroyDao for each request, wrapping the DatabaseApi that the injected provider
 * supplies at call time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestroyFactory implements Factory<DestroyDao> {
	private final Provider<DatabaseApi> provider;

	private DestroyFactory(Provider<DatabaseApi> provider) {
		this.provider = provider;
	}

	public static DestroyFactory create(Provider<DatabaseApi> provider) {
		return new DestroyFactory(provider);
	}

	@Override
	public DestroyDao get() {
		return new DestroyDao(provider.get());
	}
}
