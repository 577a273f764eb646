package com.fenronor.jedai.core.internal;

/**
 * Runnable that tells a registration's listener that the given provider was enabled when run. The
 * cast to LocationListener2 fails if the entry holds another listener type.
 */
final class de$5 implements Runnable {

                private ListenerRegistration entry;

                private String provider;

                de$5(ListenerRegistration listenerRegistration, String provider) {
                    this.entry = listenerRegistration;
                    this.provider = provider;
                }

                public final void run() {
                    ((LocationListener2) entry.listener).onProviderEnabled(provider);
                }
            }
