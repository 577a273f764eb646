/*
 * Builds a DatabaseHelper by passing the current DatabaseParams from the provider to
 * DatabaseModule.provideDatabaseHelper. The params are resolved before the module method runs, and
 * a null result is rejected rather than handed to the caller.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {
	private final DatabaseModule source;
	private final Provider<DatabaseParams> provider;

	private DatabaseHelperFactory(
			DatabaseModule source,
			Provider<DatabaseParams> provider
	) {
		this.source = source;
		this.provider = provider;
	}

	public static DatabaseHelperFactory create(
			DatabaseModule source,
			Provider<DatabaseParams> provider
	) {
		return new DatabaseHelperFactory(source, provider);
	}

	@Override
	public DatabaseHelper get() {
		// Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
		// returns null, so callers never receive a null helper.
		return Preconditions.checkNotNullFromProvides(
				source.provideDatabaseHelper(provider.get())
		);
	}
}
