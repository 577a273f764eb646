package com.fenronor.jedai.core.network;

public interface FenronorNetworkCallFactory {

    /**
     * Creates a network call for the given request.
     *
     * @param request The request, e.g. a {@link GetRequest} or {@link HeadRequest}
     * @return New {@link NetworkCall} object
     **/
    NetworkCall createCall(BaseRequest request);
}
