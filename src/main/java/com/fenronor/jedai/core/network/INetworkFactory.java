/*
 * Factory that turns a BaseRequest into a NetworkCall; each implementation decides how the call is
 * built.
 */
package com.fenronor.jedai.core.network;

public interface INetworkFactory {
    public NetworkCall createCall(BaseRequest request);
}
