/*
 * Adapts JedAIApiInternal into the LambdaJedAIAPI calls a script can make, converting core data
 * into Lambda model objects. The same object also serves as the bridge instance. generate()
 * returns script text that defines a global JedAI object, and each of its functions forwards to
 * the method of the same name on __jedaiImpl, the name that getKey() returns. This instance must
 * therefore be bound under that key before any JedAI function is called.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.jedaiapi.LambdaJedAIAPI
import com.fenronor.jedai.lambda.models.LambdaActivity
import com.fenronor.jedai.lambda.models.LambdaGeofencePlace
import com.fenronor.jedai.lambda.models.LambdaGeofences
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisit

class LambdaJedAIApiImpl(private val jedaiApi: JedAIApiInternal) : LambdaJedAIAPI, LambdaAPIBuilder<Any> {
    override fun distanceFromWork(): Double = jedaiApi.distanceFromWork

    override fun distanceFromHome(): Double = jedaiApi.distanceFromHome

    /**
     * Returns the location as text via LambdaLocation.toJs, or null when no location is known.
     */
    override fun lastKnownLocation(): String? = jedaiApi.lastKnownLocation?.let { LambdaLocation.create(it.latitude, it.longitude).toJs() }

    /**
     * Both a null and an empty country come back as null, so scripts see one "no country" value.
     */
    override fun currentCountry(): String? = jedaiApi.netCountry.takeIf {!it.isNullOrEmpty()}

    override fun currentVisit(): LambdaVisit? = jedaiApi.currentVisit?.let { LambdaVisit.create(it) }

    /**
     * The start and end locations are looked up by the activity's stored ids before the model is
     * built.
     */
    override fun currentActivity(): LambdaActivity? = jedaiApi.currentActivity?.let {
        val activity = it
        val startLocation = jedaiApi.getLocationFromId(it.startLocationId)
        val endLocation = jedaiApi.getLocationFromId(it.stopLocationId)
        LambdaActivity.create(activity, startLocation, endLocation)
    }

    override fun lastVisit(): LambdaVisit? = jedaiApi.lastVisit?.let { LambdaVisit.create(it) }

    override fun lastActivity(): LambdaActivity? = jedaiApi.lastActivity?.let {
        val act = it
        val startLocation = jedaiApi.getLocationFromId(it.startLocationId)
        val endLocation = jedaiApi.getLocationFromId(it.stopLocationId)
        LambdaActivity.create(act, startLocation, endLocation)
    }

    /**
     * Each core geofence is mapped to a LambdaGeofencePlace. A null list from the core gives null,
     * not an empty LambdaGeofences.
     */
    override fun currentGeofenceList(): LambdaGeofences? = jedaiApi.getCurrentGeofences()?.let { LambdaGeofences(it.map { g -> LambdaGeofencePlace.createLambdaGeofence(g) }) }

    /**
     * Returns itself, so the bridge instance and the API implementation are the same object.
     */
    override fun provideInstance() = this

    /**
     * Each wrapper calls through by name, so a function added here needs a matching override
     * above.
     */
    override fun generate(): String = """
                var JedAI = {
                    lastKnownLocation : function() {
                        return __jedaiImpl.lastKnownLocation()
                    },
                    currentCountry : function() {
                        return __jedaiImpl.currentCountry()
                    },
                    currentVisit : function() {
                        return __jedaiImpl.currentVisit()
                    },
                    currentActivity : function() {
                        return __jedaiImpl.currentActivity()
                    },
                    lastVisit : function() {
                        return __jedaiImpl.lastVisit()
                    },
                    lastActivity : function() {
                        return __jedaiImpl.lastActivity()
                    },
                    currentGeofenceList : function() {
                        return __jedaiImpl.currentGeofenceList()
                    },
                    distanceFromHome : function() {
                        return __jedaiImpl.distanceFromHome()
                    },
                    distanceFromWork : function() {
                        return __jedaiImpl.distanceFromWork()
                    }
                };
            """

    /**
     * Must equal the name used inside generate(); changing one without the other breaks every
     * JedAI call.
     */
    override fun getKey(): String = "__jedaiImpl"
}
