/*
 * Singleton holder that creates one JedAISDKLocalConfig when injected and exposes it as a final
 * field.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKLocalConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocalConfigHolder {

    public final JedAISDKLocalConfig config;

    @Inject
    public LocalConfigHolder() {
        this.config = new JedAISDKLocalConfig();
    }
}
