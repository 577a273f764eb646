/*
 * Turns a JSON message into a JedAISDKConfig with kotlinx.serialization. The class holds no state
 * and only carries this static parser.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAISDKConfig
import javax.inject.Inject
import kotlinx.serialization.json.Json

internal class BatteryBroadcastReceiver @Inject constructor() {

    companion object {

        // Returns null when the text cannot be decoded into a config.
        @JvmStatic
        fun parseConfig(message: String): JedAISDKConfig? {
            val json = Json {
                encodeDefaults = true
                // With this setting, keys in the message that the config does not declare are
                // skipped instead of failing the decode.
                ignoreUnknownKeys = true
            }
            return runCatching {
                json.decodeFromString(JedAISDKConfig.serializer(), message)
            }.getOrNull()
        }
    }
}
