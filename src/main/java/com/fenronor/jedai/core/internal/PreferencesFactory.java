/*
 * Builds a new PreferencesDao for each request, wrapping the DatabaseApi that the injected
 * provider supplies at call time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<PreferencesDao> {
	private final Provider<DatabaseApi> provider;

	private PreferencesFactory(Provider<DatabaseApi> provider) {
		this.provider = provider;
	}

	public static PreferencesFactory create(Provider<DatabaseApi> provider) {
		return new PreferencesFactory(provider);
	}

	@Override
	public PreferencesDao get() {
		return new PreferencesDao(
			provider.get()
		);
	}
}
