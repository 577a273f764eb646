package bralatra.activegps.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time stamps of the "userActions" log: the device's local date and time.
 */
object DisplayUtils {
    fun getLocalTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    val localTime: String
        @JvmName("localTime") get() = getLocalTime()
}
