/*
 * Runnable that forwards a provider status change (provider name, status code and extras bundle)
 * to a registration's listener when run. The values are captured at construction, so the callback
 * sees them as they were when it was created, even if it runs later on another thread.
 */
package com.fenronor.jedai.core.internal;

import android.os.Bundle;

final class de$3 implements Runnable {

                private ListenerRegistration entry;

                private String provider;

                private int status;

                private Bundle extras;

                de$3(ListenerRegistration listenerRegistration, String provider, int status, Bundle extras) {
                    this.entry = listenerRegistration;
                    this.provider = provider;
                    this.status = status;
                    this.extras = extras;
                }

                public final void run() {
                    ((LocationListener2) entry.listener).onStatusChanged(provider, status, extras);
                }
            }
