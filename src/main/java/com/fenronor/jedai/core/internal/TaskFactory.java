/*
 * Creates a TaskRunner from a DatabaseHelper, a CopySource and a SystemTime. The factory stores
 * only the providers and resolves all three on each get. Every call therefore gives a new runner
 * holding whatever instances the providers return.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactory implements Factory<TaskRunner> {
  /**
   * The DatabaseHelper is not used here; it is passed straight to the runner.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<CopySource> copySourceProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private TaskFactory(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<CopySource> copySourceProvider, Provider<SystemTime> systemTimeProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.copySourceProvider = copySourceProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public TaskRunner get() {
    return new TaskRunner(databaseHelperProvider.get(), copySourceProvider.get(), systemTimeProvider.get());
  }

  /**
   * Provider order must match the TaskRunner constructor, because the providers are forwarded by
   * position.
   */
  public static TaskFactory create(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<CopySource> copySourceProvider, Provider<SystemTime> systemTimeProvider) {
    return new TaskFactory(databaseHelperProvider, copySourceProvider, systemTimeProvider);
  }
}
