package com.fenronor.jedai.core.geohash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Visits and simulated events are keyed by the geohash of their place. */
class GeoHashTest {

    @Test
    fun aPlaceEncodesToItsCellAndDecodesInsideIt() {
        val hash = GeoHash.encodeHash(57.64911, 10.40744, 11)
        assertEquals("u4pruydqqvj", hash)

        val centre = GeoHash.decodeHash(hash)
        assertEquals(57.64911, centre.lat, 1e-4)
        assertEquals(10.40744, centre.lon, 1e-4)
    }

    @Test
    fun aCellHasEightDistinctNeighboursOfTheSameLength() {
        val around = GeoHash.neighbors("u4pru")
        assertEquals(8, around.toSet().size)
        assertTrue(around.all { it.length == 5 && it != "u4pru" })
    }
}
