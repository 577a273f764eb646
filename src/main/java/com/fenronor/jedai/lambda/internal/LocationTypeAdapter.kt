/*
 * Converts LambdaLocation to and from a QuickJS object holding latitude and longitude numbers.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaLocation
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.TypeAdapter

class LocationTypeAdapter : TypeAdapter<LambdaLocation>() {
    override fun fromJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context?, value: JSValue?): LambdaLocation? {
        var latitude: Double
        var longitude: Double

        // A null JS value yields a null location; otherwise both coordinates are read from the
        // same object.
        val location = value?.let {
            latitude = it.cast(JSObject::class.java).getProperty("latitude").cast(JSNumber::class.java).double
            longitude = it.cast(JSObject::class.java).getProperty("longitude").cast(JSNumber::class.java).double
            LambdaLocation(latitude, longitude)
        }

        return location
    }

    override fun toJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context, value: LambdaLocation?): JSValue {
        val location = value

        // An object is always returned, even for a null location. Both coordinates then become
        // 0.0, so scripts always see a latitude/longitude pair, and reading it back gives
        // LambdaLocation(0.0, 0.0) rather than null.
        val locationObject = context.createJSObject()
        locationObject.setProperty("latitude", context.createJSNumber(location?.latitude ?: 0.0))
        locationObject.setProperty("longitude", context.createJSNumber(location?.longitude ?: 0.0))

        return locationObject
    }
}
