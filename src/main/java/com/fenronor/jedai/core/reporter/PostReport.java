/*
 * Report subclass built with a null base argument, whose createRequest() always returns null.
 */
package com.fenronor.jedai.core.reporter;

import com.fenronor.jedai.core.network.BaseRequest;

public class PostReport extends Report {
    @Override
    public BaseRequest createRequest() {
        return null;
    }

    protected PostReport() {
        super(null);
    }
}
