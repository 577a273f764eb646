/*
 * Maps a cursor row to a timestamp when the row's stored coordinates lie within 30 metres of a
 * captured point, and to 0 otherwise. invoke reads the cursor given to the constructor through
 * closestTimestamp. It advances the companion counters, which all instances share, before and
 * after that call.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.location.Location
import com.fenronor.jedai.common.poi.Point

internal class NearbyVisitTimeLambda(private val point: Point, private val cursor: Cursor) : (Cursor) -> Long {
    companion object {
        private var counter: Int = 1
        private var shadowCounter: Int = 0
    }

    // Reads a time column of the captured row if its position lies within 30 m of the point, else 0.
    private fun closestTimestamp(): Long {
        shadowCounter = (counter + 29) % 128
        var timestamp = 0L
        // If the point converts to null, the 31 m fallback below fails the 30 m test, so the
        // result stays 0.
        val location = with(LocationConverter) { point.toLocation() }
        val distance: Float
        if (location != null) {
            val location1 = Location("")
            // Columns 1 and 2 of the current row are read as latitude and longitude.
            location1.latitude = cursor.getDouble(1)
            location1.longitude = cursor.getDouble(2)
            distance = location.distanceTo(location1)
        } else {
            distance = 31.0f
        }
        if (distance <= 30.0f) {
            val step = shadowCounter + 79
            counter = step % 128
            // The column returned depends on the parity of the counter step: an even step reads
            // column 1 and an odd step reads column 0.
            timestamp = if (step % 2 == 0) {
                cursor.getLong(1)
            } else {
                cursor.getLong(0)
            }
        }
        return timestamp
    }

    override fun invoke(p0: Cursor): Long {
        val step = shadowCounter + 121
        counter = step % 128
        if (step % 2 == 0) {
            closestTimestamp()
            throw NullPointerException()
        }
        val timestamp = closestTimestamp()
        shadowCounter = (counter + 49) % 128
        return timestamp
    }
}
