/*
 * Supplies an AlarmManager to the Dagger graph: each get() takes a Context from the provider,
 * hands it to AlarmServiceModule.provideAlarmManager, and passes the result through Preconditions
 * so a null return fails at injection time.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager> {

    private final AlarmServiceModule module;
    private final Provider<Context> contextProvider;

    private AlarmManagerFactory(AlarmServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Static creator used in place of the private constructor; it only stores both arguments.
     */
    public static AlarmManagerFactory create(AlarmServiceModule module, Provider<Context> contextProvider) {
        return new AlarmManagerFactory(module, contextProvider);
    }

    @Override
    public AlarmManager get() {
        return Preconditions.checkNotNullFromProvides(module.provideAlarmManager(contextProvider.get()));
    }
}
