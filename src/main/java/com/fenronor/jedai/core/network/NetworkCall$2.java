/*
 * Callable that defers work on a NetworkCall. Its call method passes the stored call and listener
 * to NetworkCall.access$4400 and returns that result. Any exception thrown there propagates to
 * whoever runs the Callable.
 */
package com.fenronor.jedai.core.network;

import com.fenronor.jedai.core.internal.NetworkCallListener;

import java.util.concurrent.Callable;

final class NetworkCall$2 implements Callable {
    private NetworkCall networkCall;
    private NetworkCallListener listener;

    NetworkCall$2(NetworkCall call, NetworkCallListener listener) {
        this.networkCall = call;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        return NetworkCall.access$4400(this.networkCall, this.listener);
    }
}
