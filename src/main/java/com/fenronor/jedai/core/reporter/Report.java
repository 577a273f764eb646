/*
 * Base for outgoing reports that pairs a target URL with a header map. Subclasses build the
 * concrete request in createRequest and call updateHeaders to copy the headers onto it.
 */
package com.fenronor.jedai.core.reporter;

import com.fenronor.jedai.core.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class Report
{
    protected final String mUrl;

    public Map<String, String> mHeaders;

    public Report(String url)
    {
        // A fresh mutable map lets headers be added after construction.
        this(url, new HashMap<String, String>());
    }

    public Report(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    protected void updateHeaders(BaseRequest request)
    {
        // A null map, allowed through the two-argument constructor, just means no headers are
        // copied.
        if (mHeaders != null)
        {
            for (String key : mHeaders.keySet())
            {
                request.addHeader(key, mHeaders.get(key));
            }
        }
    }

    public abstract BaseRequest createRequest();
}
