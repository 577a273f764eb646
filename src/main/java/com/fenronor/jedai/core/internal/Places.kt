/*
 * Declares a place source whose callback gets two events, a newly detected place and a change to a
 * known one, each carrying the same ids, center, client id, type, state and radius.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

interface Places : PlaceBase<Places.PlaceCallback> {

    interface PlaceCallback {
        fun onPlaceDetected(
            auId: Long,
            rcId: Long,
            center: Location,
            clientId: String,
            type: Int,
            state: Int,
            radius: Long
        )

        fun onPlaceUpdated(
            auId: Long,
            rcId: Long,
            center: Location,
            clientId: String,
            type: Int,
            state: Int,
            radius: Long
        )

    }
}
