/*
 * Callback for each SDK configuration update, with a flag that tells whether the update is final.
 */
package com.fenronor.jedai.core.config;

import com.fenronor.jedai.common.config.JedAISDKConfig;

public abstract interface ConfigListener {
    public abstract void onConfigUpdated(JedAISDKConfig config, boolean isFinal);
}
