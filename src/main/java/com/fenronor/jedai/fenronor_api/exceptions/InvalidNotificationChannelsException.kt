/*
 * Thrown when notification channels are missing; it extends Throwable directly, and its message
 * names both channel ids and the config asset path.
 */
package com.fenronor.jedai.fenronor_api.exceptions

class InvalidNotificationChannelsException :
    Throwable() {

    override val message: String
        get() =
            "No notification channels has been specified." +
                    "\nMake sure you've set both notificationChannelId and foregroundChannelId notification channels in " +
                    "android/app/src/main/assets/fenronor_config.json"
}
