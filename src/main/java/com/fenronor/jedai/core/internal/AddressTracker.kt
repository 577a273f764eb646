package com.fenronor.jedai.core.internal

/**
 * AddressTracker keeps the last known address and creates the network
 * callbacks that report address changes and losses.
 */
object AddressTracker {

    private var currentAddress = ""
    /**
     * Creates a NetworkChangeCallback object to handle changes in the network connection.
     *
     * @param onAddressChangedCallback Callback function to be invoked when the address changes.
     * @param onAddressLostCallback Callback function to be invoked when the address is lost.
     * @return A NetworkChangeCallback object.
     */
    @JvmStatic
    fun createCallback(
        onAddressChangedCallback: (String) -> Unit,
        onAddressLostCallback: () -> Unit
    ): NetworkChangeCallback {
        return NetworkChangeCallback(onAddressLostCallback, onAddressChangedCallback)
    }
    @JvmStatic
    val lastAddress: String
        get() = currentAddress
    @JvmStatic
    fun setLastAddress(newLastAddress: String) {
        currentAddress = newLastAddress
    }
}
