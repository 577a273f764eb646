/*
 * Helpers that turn JSON into point lists, point lists into Polygons, and Pois into Locations, and
 * that build SQL index statements. The list from parsePolygonPoints matches the input of
 * createPolygon. createPolygon falls back to a small square from buildPolygon when fewer than
 * three vertices remain. metersToDegrees supplies that square's half-width, and decode produces
 * the JSON keys and the regex pattern at run time.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.core.logger.JedAILogger
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

internal object GeoUtils {

    /**
     * Mixed into every character in decode along with the index-scaled key.
     */
    private const val STRING_KEY = 2027665181798631877L

    // Half of the Earth's circumference in meters, which spans 180 degrees
    private const val HALF_EARTH_CIRCUMFERENCE_METERS = 2.0015115070354454E7

    /**
     * Half-width of the fallback square, so the square is about 30 meters across.
     */
    private const val POINT_POLYGON_RADIUS_METERS = 15.0

    private val logger = JedAILogger.getLogger(Poi::class.java)

    /**
     * The index name is tableName, then onColumn with the regex matches removed, then "_IDX". The
     * ON clause appends onColumn unchanged after tableName, so onColumn must supply the
     * column-list syntax itself.
     */
    @JvmStatic
    fun createIndexSql(tableName: String, onColumn: String): String = "CREATE INDEX IF NOT EXISTS $tableName" +
        "${Regex(decode("", 61409 - (ViewConfiguration.getKeyRepeatTimeout() shr 16))).replace(onColumn, "")}" +
        "_IDX ON $tableName$onColumn"

    /**
     * Converts a distance in meters to degrees.
     */
    @JvmStatic
    fun metersToDegrees(radiusInMeters: Double): Double {
        // Linear scale where half the circumference maps to 180 degrees; for example, 15 m becomes
        // 15 * 180 / 2.0015e7, about 1.349e-4 degrees.
        return radiusInMeters * 180.0 / HALF_EARTH_CIRCUMFERENCE_METERS
    }

    private fun buildPolygon(point: Point): Polygon {
        val latitude = point.latitude
        val longitude = point.longitude
        val offset = metersToDegrees(POINT_POLYGON_RADIUS_METERS)
        // The corners run NE, NW, SW, SE, each offset by the same degree value in both axes.
        return Polygon.Builder().addVertex(Point(latitude + offset, longitude + offset)).addVertex(Point(latitude + offset, longitude - offset)).addVertex(Point(latitude - offset, longitude - offset)).addVertex(Point(latitude - offset, longitude + offset)).build()
    }

    private fun singlePointPolygon(point: Point) = buildPolygon(point)

    /**
     * Reads the first ring of a polygon; each coordinate pair is stored as [longitude, latitude].
     */
    @JvmStatic
    fun parsePolygonPoints(json: JSONObject?): List<Point>? {
        // Parsing goes ahead only when a string field equals an expected value and the coordinate
        // key is present; any other input returns null.
        if (json != null && json.optString(decode("", ((Process.getThreadPriority(0) + 20) shr 6) + 63907), "") == decode("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 10771) && json.has(decode("", 25740 - TextUtils.indexOf("", '0', 0, 0)))) {
            val jsonArray = json.getJSONArray(decode("", 25741 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)))
            if (jsonArray.length() > 0) {
                val arrayList = ArrayList<Point>()
                // Only element 0 is read, and it is re-parsed from its string form.
                JSONArray(jsonArray.getString(0)).let { jSONArray ->
                    IntRange(0, jSONArray.length() - 1).forEach { index ->
                        JSONArray(jSONArray.getString(index)).let {
                            if (it.length() >= 2) {
                                arrayList.add(Point(it.getString(1).toDouble(), it.getString(0).toDouble()))
                            }
                        }
                    }
                }
                // This can be an empty list if the first ring has no usable entries.
                return arrayList
            }
            logger.fine { "Polygon in $json is malformed, skipping" }
        }
        return null
    }

    /**
     * A closing vertex equal to the first one is not counted; with fewer than three vertices
     * a square around the given location is returned instead.
     */
    @JvmStatic
    fun createPolygon(pointArray: List<Point>?, latitude: Double, longitude: Double): Polygon? {
        val dropLast = pointArray ?: return null
        // For example, [A,B,C,A] becomes [A,B,C], but [A,B,A] becomes [A,B] and so takes the
        // fallback.
        val workDrop = if (dropLast.size >= 3 && dropLast[0] == dropLast[dropLast.size - 1]) dropLast.subList(0, dropLast.size - 1) else dropLast
        if (workDrop.size < 3) {
            // The square is centered on the given coordinates, not on the supplied points.
            return singlePointPolygon(Point(latitude, longitude))
        }
        return Polygon.Builder().addVerticesArray(workDrop).close().build()
    }

    @JvmStatic
    fun toLocation(poi: Poi): Location = Location("").also {
        it.latitude = poi.latitude
        it.longitude = poi.longitude
    }

    // Decodes an obfuscated string literal
    private fun decode(encoded: String, key: Int): String {
        val chars = encoded.toCharArray()
        // Each character is XORed with index times key and with STRING_KEY, then truncated to a
        // Char's 16 bits.
        return String(CharArray(chars.size) {
            (chars[it].code.toLong() xor (it * key).toLong() xor STRING_KEY).toInt().toChar()
        })
    }
}
