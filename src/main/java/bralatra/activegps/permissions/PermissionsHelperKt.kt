/*
 * Holds the permission groups and request codes that PermissionsHelper uses. The codes tag each
 * request so that its result can be routed back to the right handler.
 */
package bralatra.activegps.permissions

import android.Manifest

internal val FOREGROUND =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

internal val BACKGROUND = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

internal val ACTIVITY_RECOGNITION = arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)

const val PERMISSION_BACKGROUND_LOCATION_REQUEST_CODE: Int = 1002

const val PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE: Int = 1001

const val PERMISSION_ACTIVITY_REQUEST_CODE: Int = 1003
