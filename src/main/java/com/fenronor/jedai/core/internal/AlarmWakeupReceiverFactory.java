/*
 * Dagger factory that produces an AlarmWakeupReceiver by delegating to the stored MainModule's
 * provideAlarmWakeupReceiver with a JedAIDBOpenHelper taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmWakeupReceiverFactory implements Factory<AlarmWakeupReceiver> {
    private final MainModule headers;

    private final Provider<JedAIDBOpenHelper> helperProvider;

    private AlarmWakeupReceiverFactory(MainModule mainModule, Provider<JedAIDBOpenHelper> provider) {
        this.headers = mainModule;
        this.helperProvider = provider;
    }

    public static AlarmWakeupReceiverFactory create(MainModule mainModule, Provider<JedAIDBOpenHelper> provider) {
        return new AlarmWakeupReceiverFactory(mainModule, provider);
    }

    @Override // javax.inject.Provider
    public final AlarmWakeupReceiver get() {
        // The helper is fetched first, then Preconditions turns a null return from the module
        // method into an exception instead of handing null to the caller.
        return (AlarmWakeupReceiver) Preconditions.checkNotNullFromProvides(this.headers.provideAlarmWakeupReceiver(this.helperProvider.get()));
    }
}
