package com.fenronor.jedai.lambda.jedaiapi

import com.fenronor.jedai.lambda.models.LambdaActivity
import com.fenronor.jedai.lambda.models.LambdaGeofences
import com.fenronor.jedai.lambda.models.LambdaVisit

/**
 * Host queries available to lambdas. Callers must handle null from the nullable ones; the distance
 * calls always return a value.
 */
interface LambdaJedAIAPI {
    fun currentCountry(): String?

    fun currentActivity(): LambdaActivity?

    fun lastActivity(): LambdaActivity?

    fun currentVisit(): LambdaVisit?

    fun lastVisit(): LambdaVisit?

    fun lastKnownLocation(): String?

    fun currentGeofenceList(): LambdaGeofences?

    fun distanceFromWork(): Double

    fun distanceFromHome(): Double
}
