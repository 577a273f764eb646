package com.fenronor.jedai.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DeviceStateTracker keeps paired devices and car addresses in preferences through this codec. */
@RunWith(RobolectricTestRunner::class)
class XorBase64CodecTest {

    @Test
    fun aStoredValueReadsBackAsWritten() {
        val pairedDevices = "AA:BB:CC:DD:EE:FF|Car kit;" + "x".repeat(70)

        val stored = XorBase64Codec.encode(pairedDevices)

        assertNotEquals(pairedDevices, stored)
        assertEquals(pairedDevices, XorBase64Codec.decode(stored))
    }

    @Test
    fun nothingStoredReadsAsEmpty() {
        assertEquals("", XorBase64Codec.encode(""))
        assertEquals("", XorBase64Codec.decode(null))
    }
}
