package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.Report;

/**
 * Report whose request body may be sent gzip-compressed; subclasses (StreamReport) build the
 * request and pass {@link #mUseGzip} on to it.
 */
public abstract class SettingsClient extends Report {

    protected final boolean mUseGzip;

    public SettingsClient(String url, boolean useGzip) {
        super(url);
        mUseGzip = useGzip;
    }
}
