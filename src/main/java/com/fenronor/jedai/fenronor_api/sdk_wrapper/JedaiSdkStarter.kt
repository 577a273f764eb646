package com.fenronor.jedai.fenronor_api.sdk_wrapper

/**
 * Lifecycle entry points for the SDK and for plugin attachment and detachment.
 */
interface JedaiSdkStarter {
    /**
     * Starts the JEDAI SDK
     */
    fun start()

    /**
     * Stops the JEDAI SDK
     */
    fun stop(purge: Boolean)

    /**
     * Notifies that the plugin instance is attached.
     */
    fun onPluginAttached()

    /**
     * Notifies that the plugin instance is detached.
     */
    fun onPluginDetached()
}
