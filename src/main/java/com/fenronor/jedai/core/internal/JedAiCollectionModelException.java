/*
 * Dagger factory with no inputs that returns a new DebugEvent on each get call. It exposes one
 * shared factory through a holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class JedAiCollectionModelException implements Factory {

    @Override
    public final Object get() {
        return new DebugEvent();
    }

    public static JedAiCollectionModelException getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder only on first access, so INSTANCE is created once, when
     * getInstance is first called.
     */
    static final class Holder {
        static final JedAiCollectionModelException INSTANCE = new JedAiCollectionModelException();
    }
}
