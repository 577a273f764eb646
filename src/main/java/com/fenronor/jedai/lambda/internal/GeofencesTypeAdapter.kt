/*
 * Converts between LambdaGeofences and a QuickJS object shaped as { geofences: [ ... ] }. Reading
 * walks the array by index and needs a name and a radius on each entry, while location and the
 * three descriptive strings are optional. Writing builds the same shape in list order. The round
 * trip is not exact: a missing location is written as a zero-coordinate object, while absent
 * strings are left out.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaGeofencePlace
import com.fenronor.jedai.lambda.models.LambdaGeofences
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.hippo.quickjs.android.JSArray
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.TypeAdapter

class GeofencesTypeAdapter : TypeAdapter<LambdaGeofences>() {
    override fun fromJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context, value: JSValue): LambdaGeofences {
        // The top-level value must be an object whose geofences property is an array; i runs from
        // 0 to length - 1, so an empty array gives an empty list.
        val geofencesObject = value.cast(JSObject::class.java)
        val geofencesArray = geofencesObject.getProperty("geofences").cast(JSArray::class.java)
        val geofences = mutableListOf<LambdaGeofencePlace>()
        var i = 0
        val size = geofencesArray.length
        while (i < size) {
            val geofenceValue = geofencesArray.getProperty(i).cast<JSObject>(JSObject::class.java)
            val geofenceObject = geofenceValue!!.cast(JSObject::class.java)
            val name = geofenceObject.getProperty("name").cast(JSString::class.java).string
            val locationObject = geofenceObject.getProperty("location").cast<JSObject>(JSObject::class.java)
            // location stays null when the entry has no location object, so a place can exist
            // without coordinates.
            var location: LambdaLocation? = null
            if (locationObject != null) {
                val latitude = locationObject.getProperty("latitude").cast(JSNumber::class.java).double
                val longitude = locationObject.getProperty("longitude").cast(JSNumber::class.java).double
                location = LambdaLocation(latitude, longitude)
            }
            val radius = geofenceObject.getProperty("radius").cast(JSNumber::class.java).double
            // The three descriptive strings are optional; a missing property leaves the matching
            // field null.
            val poiType = geofenceObject.getProperty("poiType")?.cast(JSString::class.java)?.string
            val brandId = geofenceObject.getProperty("brandId")?.cast(JSString::class.java)?.string
            val brandName = geofenceObject.getProperty("brandName")?.cast(JSString::class.java)?.string
            // name!! throws when the name string came back null, so every entry needs a name.
            val geofence = LambdaGeofencePlace(name!!, location, radius, poiType, brandId, brandName)
            geofences.add(geofence)
            i++
        }
        return LambdaGeofences(geofences = geofences)
    }

    /**
     * Each place becomes one array element, set at index 0, 1, 2 and so on in list order, so
     * script order matches list order.
     */
    override fun toJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context, value: LambdaGeofences): JSValue {
        val geofences = value
        val jsObject = context.createJSObject()
        val jsArray = context.createJSArray()
        var index = 0
        for (geofence in geofences.geofences) {
            val geofenceObject = context.createJSObject()
            geofenceObject.setProperty("name", context.createJSString(geofence.name))
            val location = geofence.location
            // A location object is always written, even for a place without one. A null location
            // becomes latitude 0.0 and longitude 0.0, which fromJSValue reads back as
            // LambdaLocation(0.0, 0.0) rather than null.
            val locationObject = context.createJSObject()
            locationObject.setProperty("latitude", context.createJSNumber(location?.latitude ?: 0.0))
            locationObject.setProperty("longitude", context.createJSNumber(location?.longitude ?: 0.0))
            geofenceObject.setProperty("location", locationObject)
            geofenceObject.setProperty("radius", context.createJSNumber(geofence.radius))
            // Null strings are left out rather than written as null, which the optional reads in
            // fromJSValue turn back into null.
            geofence.poiType?.let { geofenceObject.setProperty("poiType", context.createJSString(it)) }
            geofence.brandId?.let { geofenceObject.setProperty("brandId", context.createJSString(it)) }
            geofence.brandName?.let { geofenceObject.setProperty("brandName", context.createJSString(it)) }
            jsArray.setProperty(index++, geofenceObject)
        }
        jsObject.setProperty("geofences", jsArray)
        return jsObject
    }
}
