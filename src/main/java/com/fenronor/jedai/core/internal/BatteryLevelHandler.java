package com.fenronor.jedai.core.internal;

import android.content.Intent;

/**
 * Handles the battery-changed broadcasts a BatteryBroadcastReceiver hears.
 */
public interface BatteryLevelHandler {
    void onBatteryChanged(Intent intent);
}
