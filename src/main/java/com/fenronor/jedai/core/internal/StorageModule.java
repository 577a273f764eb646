package com.fenronor.jedai.core.internal;

import dagger.Module;

/**
 * Storage module of JedAIApiComponent: the component's database and preferences provisions come from
 * JedAIApiDependencies, so this module adds no binding of its own.
 */
@Module
public final class StorageModule {
}
