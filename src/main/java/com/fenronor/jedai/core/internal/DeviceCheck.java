/*
 * Condition check that reports whether the device is supported by asking DeviceProperties with the
 * stored Android context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class DeviceCheck implements ConditionCheck {
    private com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private final Context context;

    public DeviceCheck(Context context, com.fenronor.jedai.core.common.DeviceProperties deviceProperties) {
        this.context = context;
        this.deviceProperties = deviceProperties;
    }

    @Override
    public final boolean isMet() {
        // Nothing is cached; each call asks DeviceProperties again.
        return deviceProperties.isSupported(this.context);
    }
}
