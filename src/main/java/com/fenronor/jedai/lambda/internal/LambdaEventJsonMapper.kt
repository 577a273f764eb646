/*
 * Builds the JS object that a lambda script receives for a LambdaJemaEvent, choosing the layout by
 * the event's runtime type. Each branch creates a new object in the given JSContext, copies the
 * event's fields under fixed keys, and nests sub-objects for visits, activities, places and
 * application parameters. Locations go through locationToJSObject, so a null location still
 * appears as a zero-coordinate object. Heartbeats and any unmatched event type produce an empty
 * object, so scripts must check for keys rather than assume they exist.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaActivityEvent
import com.fenronor.jedai.lambda.models.LambdaAppSessionEvent
import com.fenronor.jedai.lambda.models.LambdaApplicationEvent
import com.fenronor.jedai.lambda.models.LambdaGeofencePlaceEvent
import com.fenronor.jedai.lambda.models.LambdaHeartbeatEvent
import com.fenronor.jedai.lambda.models.LambdaJemaEvent
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisitEvent
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSObject

internal object LambdaEventJsonMapper {

    fun eventToJSObject(context: JSContext, event: LambdaJemaEvent): JSObject {
        return when (event) {
            is LambdaVisitEvent      -> {
                val eventJson = context.createJSObject()
                eventJson.setProperty("state", context.createJSString(event.state))

                val visit = event.visit
                val visitJson = context.createJSObject()
                visitJson.setProperty("enterDate", context.createJSNumber(visit.enterDate))
                visitJson.setProperty("exitDate", context.createJSNumber(visit.exitDate))
                visitJson.setProperty("duration", context.createJSNumber(visit.duration))
                visitJson.setProperty("location", locationToJSObject(context, visit.location))
                // Optional visit details are set only when they are non-null, so in that case the
                // key is absent from the JS object rather than holding null.
                visit.poiName?.let { visitJson.setProperty("poiName", context.createJSString(it)) }
                visit.poiType?.let { visitJson.setProperty("poiType", context.createJSString(it)) }
                visit.brandId?.let { visitJson.setProperty("brandId", context.createJSString(it)) }
                visit.brandName?.let { visitJson.setProperty("brandName", context.createJSString(it)) }
                eventJson.setProperty("visit", visitJson)
                eventJson
            }

            is LambdaActivityEvent   -> {
                val eventJson = context.createJSObject()
                eventJson.setProperty("state", context.createJSString(event.state))

                val activity = event.activity
                val activityJson = context.createJSObject()
                // Dates are converted from Long to Double for JS. This activity layout matches
                // what LambdaActivityTypeAdapter.toJSValue produces, including zero-filled null
                // locations.
                activityJson.setProperty("startDate", context.createJSNumber(activity.startDate.toDouble()))
                activityJson.setProperty("endDate", context.createJSNumber(activity.endDate.toDouble()))
                activityJson.setProperty("type", context.createJSString(activity.type))
                activityJson.setProperty("startLocation", locationToJSObject(context, activity.startLocation))
                activityJson.setProperty("stopLocation", locationToJSObject(context, activity.stopLocation))
                activityJson.setProperty("vehicleType", context.createJSString(activity.vehicleType))
                eventJson.setProperty("activity", activityJson)
                eventJson
            }

            is LambdaAppSessionEvent -> {
                val eventJson = context.createJSObject()
                eventJson.setProperty("state", context.createJSString(event.state))
                // The session length is exposed under the key "session", not "duration", so
                // scripts read event.session.
                eventJson.setProperty("session", context.createJSNumber(event.duration))
                eventJson
            }

            is LambdaHeartbeatEvent  -> {
                // A heartbeat carries no fields, so scripts receive an empty object.
                context.createJSObject()
            }

            is LambdaGeofencePlaceEvent -> {
                val eventJson = context.createJSObject()
                eventJson.setProperty("state", context.createJSString(event.state))
                eventJson.setProperty("source", context.createJSString(event.source))
                eventJson.setProperty("distance", context.createJSNumber(event.distance))
                // currentLocation and the place's location both pass through locationToJSObject,
                // so a missing one reads as latitude 0 and longitude 0.
                eventJson.setProperty("currentLocation", locationToJSObject(context, event.currentLocation))
                val place = event.place
                val placeJson = context.createJSObject()
                placeJson.setProperty("name", context.createJSString(place.name))
                placeJson.setProperty("location", locationToJSObject(context, place.location))
                placeJson.setProperty("radius", context.createJSNumber(place.radius))
                place.poiType?.let { placeJson.setProperty("poiType", context.createJSString(it)) }
                place.brandId?.let { placeJson.setProperty("brandId", context.createJSString(it)) }
                place.brandName?.let { placeJson.setProperty("brandName", context.createJSString(it)) }
                eventJson.setProperty("place", placeJson)
                eventJson
            }

            is LambdaApplicationEvent -> {
                val eventJson = context.createJSObject()
                eventJson.setProperty("identifier", context.createJSString(event.identifier))
                // Missing parameters are exposed as an empty object
                val parametersJson = event.parameters?.let { applicationEvent ->
                    val parametersJson = context.createJSObject()
                    // All four parameter maps are flattened into one object and written in the
                    // order boolean, numeric, text, location. A key that appears in two maps keeps
                    // the value from the later map; for example, a key in both textParameters and
                    // locationParameters ends up as a location object.
                    applicationEvent.booleanParameters.forEach { (key, value) ->
                        parametersJson.setProperty(key, context.createJSBoolean(value))
                    }
                    // Numeric values are narrowed to Float before becoming JS numbers, so only
                    // about seven significant digits survive: 123456789.0 arrives in the script as
                    // 123456792.
                    applicationEvent.numericParameters.forEach { (key, value) ->
                        parametersJson.setProperty(key, context.createJSNumber(value.toFloat()))
                    }
                    applicationEvent.textParameters.forEach { (key, value) ->
                        parametersJson.setProperty(key, context.createJSString(value))
                    }
                    // Each location parameter becomes a nested latitude/longitude object, and a
                    // null value gives zeros, the same as locationToJSObject.
                    applicationEvent.locationParameters.forEach { (key, value) ->
                        parametersJson.setProperty(key, context.createJSObject().apply {
                            setProperty("latitude", context.createJSNumber(value?.latitude ?: 0.0))
                            setProperty("longitude", context.createJSNumber(value?.longitude ?: 0.0))
                        })
                    }
                    parametersJson
                } ?: context.createJSObject()
                eventJson.setProperty("parameters", parametersJson)
                eventJson
            }

            else                     -> context.createJSObject()
        }
    }

    /**
     * Returns a new object with latitude and longitude, using 0.0 for both when location is null,
     * so callers cannot tell a missing location from one at 0,0.
     */
    fun locationToJSObject(context: JSContext, location: LambdaLocation?): JSObject {
        val jsObject = context.createJSObject()
        jsObject.setProperty("latitude", context.createJSNumber(location?.latitude ?: 0.0))
        jsObject.setProperty("longitude", context.createJSNumber(location?.longitude ?: 0.0))
        return jsObject
    }
}
