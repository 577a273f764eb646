/*
 * Bundles the control-access and network-provider-resolution settings. Each defaults to a new
 * instance, so ExternalPolicy() needs no arguments.
 */
package com.fenronor.jedai.common.config

import com.fenronor.jedai.common.config.JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution

data class ExternalPolicy(
    val controlAccess: ControlAccess = ControlAccess(),
    val netProviderResolution: NetProviderResolution = NetProviderResolution(),
)
