/*
 * Reports availability by delegating to DeviceProperties.isSupported with the stored Context. The
 * answer is recomputed on every isAvailable call and is never cached.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class DeviceAvailabilityCheck implements Availability {

    private final Context context;
    private com.fenronor.jedai.core.common.DeviceProperties properties;

    public DeviceAvailabilityCheck(
            Context context, com.fenronor.jedai.core.common.DeviceProperties properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public final boolean isAvailable() {
        return properties.isSupported(context);
    }
}
