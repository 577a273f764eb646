/*
 * Stateless Dagger factory that returns a new LocationRequest on each get call. The getInstance
 * method hands out one shared factory from a holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class LocationListener implements Factory {

    @Override
    public final Object get() {
        return new LocationRequest();
    }

    public static LocationListener getInstance() {
        return Holder.INSTANCE;
    }

    static final class Holder {
        static final LocationListener INSTANCE = new LocationListener();
    }
}
