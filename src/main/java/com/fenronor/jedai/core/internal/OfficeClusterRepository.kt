/*
 * Looks up report rows for a memory range by running one raw database query and mapping each row
 * into a HistoricalReportFile. fetchReports first asks the calculator for the home cluster at the
 * current time. If one exists, it then asks for office clusters inside the workweek bounds. Both
 * cluster ids, the range bounds and the weekend bounds become the query arguments. The query text,
 * the column names and the failure message are built at run time from a shared character table,
 * with each decoder guarded by its own lock because its loop index lives in shared state.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator
import com.fenronor.jedai.core.common.JedAIWeekData
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import java.util.ArrayList
import javax.inject.Inject

class OfficeClusterRepository @Inject constructor(
    private val database: DatabaseApi,
    private val systemTime: SystemTime,
    private val calculator: HomeOfficeClusterCalculator,
) {
    private val logger = JedAILogger.getLogger(OfficeClusterRepository::class.java)

    /**
     * Returns the mapped rows. It returns null only when rawQuery itself yields null, after the
     * failure has been logged.
     */
    fun fetchReports(
        memory: MemoryInfo,
    ): List<HistoricalReportFile>? {
        val selection = decodeString(
            (AudioTrack.getMinVolume().compareTo(0.0f) + 47080).toChar(),
            3925 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
            64 - KeyEvent.getDeadChar(0, 0),
        ).intern()
        // The current time is read here and again for the office lookup, so the two calls can see
        // slightly different instants.
        val homeClusterData = calculator.getHomeClusterData(systemTime.currentTimeMillis())
        val homeClusterId = homeClusterData?.clusterId ?: HOME_CLUSTER_ID_NOT_FOUND

        // An office cluster is looked up only relative to a found home cluster, so with no home
        // cluster the office step is skipped entirely.
        val homeOfficeCluster = if (homeClusterData != null) {
            calculator.getOfficeClusters(
                homeClusterData.clusterId,
                JedAIWeekData.getInstance().getSQLiteWorkweekBegin(),
                JedAIWeekData.getInstance().getSQLiteWorkweekEnd(),
                systemTime.currentTimeMillis(),
            )
        } else {
            null
        }
        // Only the first office cluster counts, so the calculator's ordering decides which id is
        // used. A null or empty result falls back to 0, the same value used when no home cluster
        // is found.
        val officeClusterId = if (homeOfficeCluster.isNullOrEmpty()) {
            OFFICE_CLUSTER_ID_NOT_FOUND
        } else {
            homeOfficeCluster[0].clusterId
        }

        // The order must match the placeholders in the selection. For example, when no home
        // cluster exists, the last two arguments are both "0".
        val selectionArgs = arrayOf(
            memory.rangeStart.toString(),
            memory.rangeEnd.toString(),
            JedAIWeekData.getInstance().getSQLiteWeekendBegin().toString(),
            JedAIWeekData.getInstance().getSQLiteWeekendEnd().toString(),
            homeClusterId.toString(),
            officeClusterId.toString()
        )

        // An empty list is not null, so it is returned as is and logFailure does not run.
        return database.rawQuery(selection, selectionArgs) { cursor -> readReports(this, cursor) } ?: logFailure()
    }

    /**
     * Returns null so it can stand directly as the elvis fallback in fetchReports.
     */
    private fun logFailure(): List<HistoricalReportFile>? {
        logger.error(
            decodeString(
                (KeyEvent.getDeadChar(0, 0) + 39161).toChar(),
                51 - TextUtils.indexOf("", '0', 0, 0),
                Color.red(0) + 3989,
            ).intern()
        )
        return null
    }

    companion object {
        private const val TABLE_KEY = 388599084849577775L
        private const val FIELD_KEY = 481263341997836396L
        private const val HOME_CLUSTER_ID_NOT_FOUND = 0L
        private const val OFFICE_CLUSTER_ID_NOT_FOUND = HOME_CLUSTER_ID_NOT_FOUND

        // Encoded character table that all class strings are decoded from
        private val encodedTable: CharArray = CharArray(4053).also {
            ByteBuffer.wrap("".toByteArray(charset(""))).asCharBuffer().get(it, 0, 4053)
        }

        /**
         * Delegates straight to readAll.
         */
        private fun readReports(repository: OfficeClusterRepository, cursor: Cursor) = readAll(cursor)

        /**
         * Each column is located by name with getColumnIndexOrThrow, so a missing column throws
         * instead of yielding a default. The second and fourth constructor arguments are always 0.
         */
        private fun readAll(cursor: Cursor): List<HistoricalReportFile> {
            val list = ArrayList<HistoricalReportFile>()
            cursor.iterate {
                val firstColumnValue =
                    getInt(getColumnIndexOrThrow(decodeField("", 9460 - Process.getGidForName("")).intern()))
                val secondColumnValue =
                    getInt(getColumnIndexOrThrow(decodeField("", 18307 - (KeyEvent.getMaxKeyCode() shr 16)).intern()))
                val thirdColumnValue =
                    getInt(getColumnIndexOrThrow(decodeField("", TextUtils.indexOf("", "") + 34483).intern()))

                list.add(
                    HistoricalReportFile(
                        MetaDataGenerator.reportType,
                        firstColumnValue,
                        0,
                        secondColumnValue,
                        0,
                        value = thirdColumnValue
                    )
                )
            }
            return list
        }

        /**
         * Each output char i is encodedTable[offset + i] XOR (i × TABLE_KEY) XOR the key's code,
         * narrowed to Int and then to Char. At i = 0 the product is 0, so only the key applies.
         * offset + length must not exceed 4053. The lock is needed because the shared index would
         * be corrupted by concurrent callers.
         */
        private fun decodeString(key: Char, length: Int, offset: Int): String {
            synchronized(TableDecoderState.lock) {
                val chars = CharArray(length)
                TableDecoderState.index = 0
                while (TableDecoderState.index < length) {
                    chars[TableDecoderState.index] = (encodedTable[TableDecoderState.index + offset].code.toLong() xor
                        (TableDecoderState.index * TABLE_KEY) xor key.code.toLong()).toInt().toChar()
                    TableDecoderState.index++
                }
                return String(chars)
            }
        }

        /**
         * Like decodeString, but it works on the given string. The index-times-key product is
         * computed in Int, so it wraps before widening. Empty input yields an empty string.
         */
        private fun decodeField(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            synchronized(KeyedDecoderState.lock) {
                KeyedDecoderState.key = key
                val decoded = CharArray(chars.size)
                KeyedDecoderState.index = 0
                while (KeyedDecoderState.index < chars.size) {
                    decoded[KeyedDecoderState.index] = (chars[KeyedDecoderState.index].code.toLong() xor
                        (KeyedDecoderState.index * KeyedDecoderState.key).toLong() xor FIELD_KEY).toInt().toChar()
                    KeyedDecoderState.index++
                }
                return String(decoded)
            }
        }
    }
}
