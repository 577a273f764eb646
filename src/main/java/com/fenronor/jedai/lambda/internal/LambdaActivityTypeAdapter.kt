/*
 * Converts a LambdaActivity to and from a QuickJS object with the keys startDate, endDate, type,
 * startLocation, stopLocation and vehicleType, so that activities can pass between Kotlin and
 * lambda scripts. fromJSValue reads each key and casts it to a JS type. toJSValue builds a new
 * object in the given context with the same keys. The two directions are not exact inverses: a
 * null location is written as a zero-coordinate object, and dates travel as JS numbers.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaActivity
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.TypeAdapter

internal class LambdaActivityTypeAdapter : TypeAdapter<LambdaActivity>() {
    override fun fromJSValue(depot: Depot?, context: Context, value: JSValue): LambdaActivity {
        // Each property is read by name and cast to the JS type that its Kotlin field needs. Dates
        // come back as Long and coordinates as Double.
        val activityJSObject: JSObject = value.cast(JSObject::class.java)
        return LambdaActivity(
            startDate = activityJSObject.getProperty("startDate").cast(JSNumber::class.java).long,
            endDate = activityJSObject.getProperty("endDate").cast(JSNumber::class.java).long,
            type = activityJSObject.getProperty("type").cast(JSString::class.java).string,
            startLocation = activityJSObject.getProperty("startLocation").cast(JSObject::class.java)
                ?.let {
                    // This is built only when the startLocation cast gives a non-null object;
                    // otherwise startLocation stays null. stopLocation below follows the same
                    // rule.
                    LambdaLocation(
                        latitude = it.getProperty("latitude")
                            .cast(JSNumber::class.java).double,
                        longitude = it.getProperty("longitude")
                            .cast(JSNumber::class.java).double
                    )
                },
            stopLocation = activityJSObject.getProperty("stopLocation").cast(JSObject::class.java)
                ?.let {
                    LambdaLocation(
                        latitude = it.getProperty("latitude")
                            .cast(JSNumber::class.java).double,
                        longitude = it.getProperty("longitude")
                            .cast(JSNumber::class.java).double
                    )
                },
            vehicleType = activityJSObject.getProperty("vehicleType").cast(JSString::class.java).string
        )
    }

    override fun toJSValue(depot: Depot?, context: Context, value: LambdaActivity): JSValue {
        val activity = value
        val activityObject = context.createJSObject()
        // JS numbers are doubles, so a millisecond timestamp such as 1,700,000,000,000 converts
        // exactly, but a Long above 2^53 would lose its low digits.
        activityObject.setProperty(
            "startDate",
            context.createJSNumber(activity.startDate.toDouble())
        )
        activityObject.setProperty(
            "endDate",
            context.createJSNumber(activity.endDate.toDouble())
        )
        activityObject.setProperty("type", context.createJSString(activity.type))
        // A null startLocation is still written as an object with latitude and longitude 0.0, so
        // reading it back with fromJSValue gives LambdaLocation(0.0, 0.0) instead of null.
        activityObject.setProperty("startLocation", context.createJSObject().apply {
            setProperty("latitude", context.createJSNumber(activity.startLocation?.latitude ?: 0.0))
            setProperty(
                "longitude",
                context.createJSNumber(activity.startLocation?.longitude ?: 0.0)
            )
        })
        activityObject.setProperty("stopLocation", context.createJSObject().apply {
            setProperty("latitude", context.createJSNumber(activity.stopLocation?.latitude ?: 0.0))
            setProperty(
                "longitude",
                context.createJSNumber(activity.stopLocation?.longitude ?: 0.0)
            )
        })
        activityObject.setProperty("vehicleType", context.createJSString(activity.vehicleType))
        return activityObject
    }
}
