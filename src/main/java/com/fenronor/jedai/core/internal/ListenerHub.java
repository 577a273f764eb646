/*
 * Holds a BroadcastReceiver that, for each broadcast, posts one task to the manager-named Handler.
 * That task passes the Intent to each IntentHandler in the listeners list, in list order. The list
 * is public and mutable, so handlers are added to it directly.
 */
package com.fenronor.jedai.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ListenerHub {
    public final Context context;
    final Handler handler;
    /**
     * The list is read when the posted task runs, not when the broadcast arrives, so its contents
     * at that moment decide who is notified.
     */
    public List<IntentHandler> listeners = new ArrayList<>();
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Listeners are notified on the manager handler's thread
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Every handler gets the same Intent object, one after another; an exception
                    // thrown by one stops the loop for the rest.
                    for (IntentHandler listener : listeners) {
                        listener.handleIntent(intent);
                    }
                }
            });
        }
    };

    @Inject
    public ListenerHub(Context context, @Named("manager") Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
