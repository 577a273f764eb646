package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKConfig;

/**
 * Holds the remote config in force; ReportIDCreator reads its privacy section from clearVersion and puts
 * the defaults there while none has been received.
 */
public final class deleteActivity {

    public JedAISDKConfig clearVersion;
}
