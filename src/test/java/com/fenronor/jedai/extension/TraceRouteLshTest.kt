package com.fenronor.jedai.extension

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.Inflater

/** TraceRouteThread stores this signature of the hosts a trace route passed. */
@RunWith(RobolectricTestRunner::class)
class TraceRouteLshTest {

    @Test
    fun theLastByteOfTheBitSetIsPacked() {
        val slots = ArrayList<Int>()

        val signature = TraceRouteLsh.buildLshSignature(setOf("10.0.0.1"), 1, 7, null, slots)

        val packed = ByteArray(1)
        Inflater().apply { setInput(Base64.decode(signature, Base64.DEFAULT)); inflate(packed); end() }
        assertEquals((0x80 ushr slots.single()).toByte(), packed[0])
    }
}
