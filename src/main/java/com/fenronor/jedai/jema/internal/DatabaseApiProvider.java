/*
 * Dagger provider that exposes the component's provideJedaiDatabaseHelper result as a DatabaseApi,
 * checking it non-null on every get call.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseApiProvider implements Provider<DatabaseApi> {
  public final JedAIApiComponent component;

  public DatabaseApiProvider(JedAIApiComponent component) {
    this.component = component;
  }

  @Override
  public DatabaseApi get() {
    return Preconditions.checkNotNullFromComponent(component.provideJedaiDatabaseHelper());
  }
}
