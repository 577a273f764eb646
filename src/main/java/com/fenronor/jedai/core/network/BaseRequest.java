package com.fenronor.jedai.core.network;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An HTTP request a {@link NetworkCall} sends: the URL, the headers and, from the subclass, the
 * method (e.g. {@link GetRequest}, {@link HeadRequest}). Each request gets its own id, which its
 * {@link Response} carries.
 */
public abstract class BaseRequest {

    private static final AtomicLong sNextId = new AtomicLong();

    private final long mId = sNextId.incrementAndGet();

    private final String mUrl;

    private final Map<String, String> mHeaders = new HashMap<>();

    public BaseRequest() {
        this(null);
    }

    public BaseRequest(String url) {
        mUrl = url;
    }

    public long getId() {
        return mId;
    }

    public URL getUrl() throws MalformedURLException {
        return new URL(mUrl);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /**
     * The HTTP method, e.g. "GET".
     */
    public abstract String getMethod();

    /**
     * Called by the {@link NetworkCall} right before the request is sent.
     */
    public abstract void prepare() throws IOException;

    /**
     * The body to send, or null for none.
     */
    public byte[] getBody() {
        return null;
    }
}
