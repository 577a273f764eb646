/*
 * Converts LambdaVisit to and from a QuickJS object with enterDate, exitDate and duration numbers,
 * a location object, and optional POI and brand strings. Reading treats the three numbers as
 * required and uses safe casts for everything else. Writing produces the same layout, so toJSValue
 * output can be fed back into fromJSValue.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisit
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.TypeAdapter

class VisitTypeAdapter : TypeAdapter<LambdaVisit>() {
    override fun fromJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context, value: JSValue): LambdaVisit {
        val visitObject = value.cast(JSObject::class.java)
        // The three time fields are required and are read as longs.
        val enterDate = visitObject.getProperty("enterDate").cast(JSNumber::class.java).long
        val exitDate = visitObject.getProperty("exitDate").cast(JSNumber::class.java).long
        val duration = visitObject.getProperty("duration").cast(JSNumber::class.java).long
        var location: LambdaLocation? = null
        // A location value that is not a JSObject leaves location null instead of failing.
        val locationObject = visitObject.getProperty("location") as? JSObject
        if (locationObject != null) {
            val latitude = locationObject.getProperty("latitude").cast(JSNumber::class.java).double
            val longitude = locationObject.getProperty("longitude").cast(JSNumber::class.java).double
            location = LambdaLocation(latitude, longitude)
        }
        // Safe casts make each string optional: any value that is not a JSString becomes null.
        val poiName = (visitObject.getProperty("poiName") as? JSString)?.string
        val poiType = (visitObject.getProperty("poiType") as? JSString)?.string
        val brandId = (visitObject.getProperty("brandId") as? JSString)?.string
        val brandName = (visitObject.getProperty("brandName") as? JSString)?.string
        return LambdaVisit(enterDate, exitDate, duration, location, poiName, poiType, brandId, brandName)
    }

    override fun toJSValue(depot: TypeAdapter.Depot?, context: TypeAdapter.Context, value: LambdaVisit): JSValue {
        val visit = value
        val visitJsObj = context.createJSObject()
        visitJsObj.setProperty("enterDate", context.createJSNumber(visit.enterDate))
        visitJsObj.setProperty("exitDate", context.createJSNumber(visit.exitDate))
        visitJsObj.setProperty("duration", context.createJSNumber(visit.duration))
        val location = visit.location
        // location is always written, and a null one becomes 0.0/0.0. fromJSValue then reads it as
        // a real location rather than null.
        val locationJsObj = context.createJSObject()
        locationJsObj.setProperty("latitude", context.createJSNumber(location?.latitude ?: 0.0))
        locationJsObj.setProperty("longitude", context.createJSNumber(location?.longitude ?: 0.0))
        visitJsObj.setProperty("location", locationJsObj)
        // Null strings are omitted, and fromJSValue maps an absent property back to null, so these
        // fields round-trip.
        visit.poiName?.let { visitJsObj.setProperty("poiName", context.createJSString(it)) }
        visit.poiType?.let { visitJsObj.setProperty("poiType", context.createJSString(it)) }
        visit.brandId?.let { visitJsObj.setProperty("brandId", context.createJSString(it)) }
        visit.brandName?.let { visitJsObj.setProperty("brandName", context.createJSString(it)) }
        return visitJsObj
    }
}
