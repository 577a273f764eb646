/*
 * Declares the platform services an implementation supplies: dates, times and weekdays rendered as
 * text for a given time-zone identifier, plus a float distance to a location.
 */
package com.fenronor.jedai.lambda.platform

import com.fenronor.jedai.lambda.models.LambdaLocation
import java.text.ParseException

interface Platform {
    @Throws(ParseException::class)
    fun dateAsText(inputDate: String, timeZoneIdentifier: String): String
    fun nowAsText(timeZoneIdentifier: String): String
    fun todayAsText(timeZoneIdentifier: String): String
    fun todayDayOfWeek(timeZoneIdentifier: String): String
    fun todayDayOfMonth(timeZoneIdentifier: String): String
    fun distanceTo(location: LambdaLocation): Float
}
