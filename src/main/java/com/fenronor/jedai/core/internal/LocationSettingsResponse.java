/*
 * Empty injectable singleton. Its static block requests a logger for this class once, when the
 * class is first initialized, and discards the result.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationSettingsResponse {
    static {
        com.fenronor.jedai.core.logger.JedAILogger.getLogger(LocationSettingsResponse.class);
    }

    @Inject
    public LocationSettingsResponse() {
    }
}
