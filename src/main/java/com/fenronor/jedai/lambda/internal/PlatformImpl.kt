package com.fenronor.jedai.lambda.internal

import android.location.Location
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.platform.Platform
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates and distances for lambda scripts. Dates are ISO 8601 text, e.g.
 * "2024-05-01T14:30:00.000+02:00"; "now" and "today" come from [systemTime]. A time zone
 * identifier that TimeZone does not know is read as GMT.
 */
internal class PlatformImpl(
    private val systemTime: SystemTime,
    private val internalApi: JedAIApiInternal
) : Platform, LambdaAPIBuilder<Platform> {

    /**
     * Must match the __platformImpl name used by the script from generate().
     */
    override fun getKey() = "__platformImpl"

    /**
     * inputDate is UTC text in the form "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; it is given back as the
     * same instant in the named time zone, with that zone's offset.
     */
    @Throws(ParseException::class)
    override fun dateAsText(inputDate: String, timeZoneIdentifier: String): String {
        val date = isoFormat(TimeZone.getTimeZone("UTC")).parse(inputDate)
            ?: throw ParseException(inputDate, 0)
        return isoText(date.time, TimeZone.getTimeZone(timeZoneIdentifier))
    }

    override fun nowAsText(timeZoneIdentifier: String): String =
        isoText(systemTime.currentTimeMillis(), TimeZone.getTimeZone(timeZoneIdentifier))

    /**
     * Today's date in the named time zone, e.g. "2024-05-01".
     */
    override fun todayAsText(timeZoneIdentifier: String): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone(timeZoneIdentifier)
        }.format(Date(systemTime.currentTimeMillis()))

    /**
     * Calendar's day number: "1" for Sunday through "7" for Saturday.
     */
    override fun todayDayOfWeek(timeZoneIdentifier: String): String =
        today(timeZoneIdentifier).get(Calendar.DAY_OF_WEEK).toString()

    override fun todayDayOfMonth(timeZoneIdentifier: String): String =
        today(timeZoneIdentifier).get(Calendar.DAY_OF_MONTH).toString()

    /**
     * Metres from the last known location to [location], or -1 when no location is known.
     */
    override fun distanceTo(location: LambdaLocation): Float {
        val lastKnownLocation = internalApi.lastKnownLocation ?: return -1f
        val target = Location("lambda").apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        return lastKnownLocation.distanceTo(target)
    }

    override fun provideInstance(): Platform = this

    /**
     * Each Platform function forwards to the member of the same name on __platformImpl.
     */
    override fun generate(): String {
        return """
            var Platform = {
                dateAsText : function(inputDate, timeZoneIdentifier) {
                    return __platformImpl.dateAsText(inputDate, timeZoneIdentifier);
                },
                nowAsText : function(timeZoneIdentifier) {
                    return __platformImpl.nowAsText(timeZoneIdentifier);
                },
                todayAsText : function(timeZoneIdentifier) {
                    return __platformImpl.todayAsText(timeZoneIdentifier);
                },
                todayDayOfWeek : function(timeZoneIdentifier) {
                    return __platformImpl.todayDayOfWeek(timeZoneIdentifier);
                },
                todayDayOfMonth : function(timeZoneIdentifier) {
                    return __platformImpl.todayDayOfMonth(timeZoneIdentifier);
                },
                distanceTo : function(location) {
                    return __platformImpl.distanceTo(location);
                }
            };
        """
    }

    private fun today(timeZoneIdentifier: String): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone(timeZoneIdentifier), Locale.ENGLISH).apply {
            timeInMillis = systemTime.currentTimeMillis()
        }

    private fun isoFormat(timeZone: TimeZone) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { this.timeZone = timeZone }

    /**
     * The time is formatted in the zone with a literal Z, which IsoDateFormatter replaces by the
     * zone's offset at that time.
     */
    private fun isoText(timeInMs: Long, timeZone: TimeZone): String =
        IsoDateFormatter.formatWithOffset(isoFormat(timeZone).format(Date(timeInMs)), timeZone, timeInMs)
}
