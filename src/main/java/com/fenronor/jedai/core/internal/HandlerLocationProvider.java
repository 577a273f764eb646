/*
 * Abstract location provider that ties LocationProviderCheck's start and stop checks to Android
 * location updates. startUpdates asks the superclass first. Only if that succeeds does it register
 * the registry's listener with LocationManager for this provider name, with callbacks delivered on
 * the handler's looper. stopUpdates also asks the superclass first, then removes that same
 * listener.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;

import javax.inject.Named;

public abstract class HandlerLocationProvider extends LocationProviderCheck {
    private static int counter = 1;
    private static final com.fenronor.jedai.core.logger.JedAILogger logger;
    private static long key;
    private static int state;
    /**
     * Only its looper is used: location callbacks for the registered listener are delivered on
     * that looper's thread.
     */
    private final Handler handler;
    /**
     * Source of the listener that is both registered and removed; removal matches by listener, so
     * getListener has to return the same object in both calls.
     */
    private ManagedRegistry<LocationListener2> registry;

    static {
        initKey();
        logger = com.fenronor.jedai.core.logger.JedAILogger.getLogger(HandlerLocationProvider.class.getName());
        int step = counter + 45;
        state = step % 128;
        if (step % 2 != 0) {
            ((HandlerLocationProvider) null).superHashCode();
            throw null;
        }
    }

    /**
     * The handler is the binding qualified "manager"; the other arguments go straight to
     * LocationProviderCheck.
     */
    public HandlerLocationProvider(Context context, com.fenronor.jedai.core.common.DeviceProperties properties, LocationManager locationManager, String args2, String args3, ManagedRegistry<LocationListener2> registry2, @Named("manager") Handler handler2) {
        super(context, properties, locationManager, args2, args3);
        this.registry = registry2;
        this.handler = handler2;
    }

    @Override
    public final boolean startUpdates(Mergeable mergeable) {
        int ignored = 2 % 2;
        int step = state + 85;
        counter = step % 128;
        int parity = step % 2;
        // When the superclass check refuses, nothing is registered and false is returned.
        if (!super.startUpdates(mergeable)) {
            return false;
        }
        // The argument must be a TimedSpeed; any other Mergeable throws ClassCastException here.
        TimedSpeed timedSpeed = (TimedSpeed) mergeable;
        // Minimum time and minimum distance limit how often updates arrive; for example 5000 and
        // 10 mean an update no more often than every 5000 ms or 10 m of movement.
        this.locationManager.requestLocationUpdates(this.providerName, timedSpeed.getMinTime(), timedSpeed.getMinDistance(), this.registry.getListener(), this.handler.getLooper());
        // Logged at fine level, with the provider name as the message parameter.
        logger.fine(decode("", View.getDefaultSize(0, 0)).intern(), this.providerName);
        int next = state + 41;
        counter = next % 128;
        if (next % 2 == 0) {
            // throws ArithmeticException on this branch
            int crash = 19 / 0;
        }
        return true;
    }

    @Override
    public final boolean stopUpdates() {
        int ignored = 2 % 2;
        int step = counter + 31;
        state = step % 128;
        int parity = step % 2;
        // When the superclass refuses to stop, the listener stays registered and false is
        // returned.
        if (!super.stopUpdates()) {
            int next = state + 97;
            counter = next % 128;
            if (next % 2 == 0) {
                // throws ArithmeticException on this branch
                int crash = 11 / 0;
            }
            return false;
        }
        // Unregisters the registry's current listener from LocationManager for every provider it
        // was registered with.
        this.locationManager.removeUpdates(this.registry.getListener());
        logger.fine(decode("", View.combineMeasuredStates(0, 0)).intern(), this.providerName);
        return true;
    }

    // XOR-based string decoding keyed by the static key
    private static String decode(String decode, int size) {
        char[] valueOf = (char[]) (decode != null ? decode.toCharArray() : decode);
        String result;
        synchronized (CharShuffler.lock) {
            char[] fillChars = CharShuffler.shuffle(key, valueOf, size);
            CharShuffler.index = 4;
            while (CharShuffler.index < fillChars.length) {
                CharShuffler.position = CharShuffler.index - 4;
                fillChars[CharShuffler.index] = (char) (int) (fillChars[CharShuffler.index] ^ fillChars[CharShuffler.index % 4] ^ CharShuffler.position * key);
                CharShuffler.index++;
            }
            result = new String(fillChars, 4, fillChars.length - 4);
        }
        return result;
    }

    static void initKey() {
        key = 7259668810012280710L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
