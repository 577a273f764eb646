/*
 * Builds a new ConfigurationChangeDao for each request, wrapping whatever DatabaseApi the injected
 * provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationChangedFactory implements Factory<ConfigurationChangeDao> {
	private final Provider<DatabaseApi> provider;

	private ConfigurationChangedFactory(Provider<DatabaseApi> provider) {
		this.provider = provider;
	}

	public static ConfigurationChangedFactory create(Provider<DatabaseApi> provider) {
		return new ConfigurationChangedFactory(provider);
	}

	@Override
	public ConfigurationChangeDao get() {
		return new ConfigurationChangeDao(
			provider.get()
		);
	}
}
