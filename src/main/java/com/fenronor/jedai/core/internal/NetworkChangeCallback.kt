/*
 * Turns Android network callbacks into address notifications. onLinkPropertiesChanged takes the
 * host name of the first link address, or a string built by decode when there is none. It forwards
 * that value to the changed callback only when it differs from the one held in AddressTracker, and
 * then stores it there. onLost calls the lost callback and then clears the stored address.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * NetworkChangeCallback extends ConnectivityManager.NetworkCallback.
 * It is used to handle network losses and link property updates.
 */
class NetworkChangeCallback internal constructor(
    private val onLostCallback: () -> Unit,
    private val onChangedCallback: (String) -> Unit
) : ConnectivityManager.NetworkCallback() {

    companion object {
        /**
         * Subtracted from every character code in decode after shift is added, so each output code
         * is the input code plus shift minus this value.
         */
        private var decodeOffset = 80

        /**
         * Reads exactly length characters of s, so s must hold at least that many. It applies the
         * per-character shift first, then a left rotation by rotation places, then an optional
         * reversal.
         */
        private fun decode(s: String?, shift: Int, rotation: Int, reverse: Boolean, length: Int): String {
            val chars = s?.toCharArray()
            // index, current and rotation are static fields of CharShiftCipher shared with other
            // callers, so the whole transform holds its lock to keep concurrent calls from
            // overwriting each other's counters.
            synchronized(CharShiftCipher.lock) {
                var result = CharArray(length)
                CharShiftCipher.index = 0
                while (CharShiftCipher.index < length) {
                    CharShiftCipher.current = chars!![CharShiftCipher.index].code
                    result[CharShiftCipher.index] = (CharShiftCipher.current + shift).toChar()
                    result[CharShiftCipher.index] = result[CharShiftCipher.index] - decodeOffset
                    CharShiftCipher.index++
                }
                // Left rotation through a copy: with length 5 and rotation 2, abcde becomes cdeab,
                // because the first two characters move to the tail; rotation must stay within
                // length.
                if (rotation > 0) {
                    CharShiftCipher.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    System.arraycopy(copy, 0, result, length - CharShiftCipher.rotation, CharShiftCipher.rotation)
                    System.arraycopy(copy, CharShiftCipher.rotation, result, 0, length - CharShiftCipher.rotation)
                }
                // Reversal runs after rotation, so the cdeab above would come out as baedc.
                if (reverse) {
                    val reversed = CharArray(length)
                    CharShiftCipher.index = 0
                    while (CharShiftCipher.index < length) {
                        reversed[CharShiftCipher.index] = result[length - CharShiftCipher.index - 1]
                        CharShiftCipher.index++
                    }
                    result = reversed
                }
                return String(result)
            }
        }
    }
    /**
     * Called when a network is lost.
     * @param network The lost network.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        // The lost callback runs before the stored address is cleared, so it can still read the
        // previous value through AddressTracker.lastAddress; clearing afterwards lets the next
        // update be reported even if it repeats that address.
        onLostCallback.invoke()
        AddressTracker.setLastAddress("")
    }
    /**
     * Called when there is a change in the link properties.
     * @param network The network associated with the link properties change.
     * @param linkProperties The new link properties.
     */
    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        // Only the first link address is used; an empty list takes the else branch below.
        val hasAddress = linkProperties.linkAddresses.isNotEmpty()
        val str: String
        if (hasAddress) {
            var str2: String? = linkProperties.linkAddresses[0].address.canonicalHostName
            if (str2 == null) {
                str2 = decode(
                    "",
                    192 - Color.blue(0),
                    54 - AndroidCharacter.getMirror('0').code,
                    false,
                    6 - ExpandableListView.getPackedPositionChild(0L)
                ).intern()
            }
            str = str2
        } else {
            val i = Color.alpha(0) + 192
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            str = decode(
                "",
                i,
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 5,
                false,
                View.MeasureSpec.makeMeasureSpec(0, 0) + 7
            ).intern()
        }
        // Repeated notifications with the same string neither invoke the callback nor rewrite the
        // tracker, whose state is shared by every instance.
        if (!str.contentEquals(AddressTracker.lastAddress)) {
            onChangedCallback.invoke(str)
            AddressTracker.setLastAddress(str)
        }
    }
}
