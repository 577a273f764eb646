/*
 * Stores tagged data-collection records through DatabaseApi, keyed by a uuid and a tag, and reads
 * them back by that pair, by tag, or by tag within a time range. Each saved record is stamped from
 * the injected SystemTime with its instant, local time and calendar fields. The SQL and the
 * insert's first argument all come from decode, which rebuilds text from the companion's character
 * table. Every read maps rows through DataCollectionMapper and pairs each model with its uuid.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel
import com.fenronor.jedai.core.metrics.FenronorDateUtils

import java.nio.ByteBuffer
import java.util.Calendar
import java.util.UUID

import javax.inject.Inject

import kotlin.math.sign

/**
 * selectSql below takes the uuid and then the tag, and serves both the existence check in
 * saveRecord and findRecord.
 */
class DataCollectionStore @Inject constructor(
    private val database: DatabaseApi,
    private val clock: SystemTime,
    context: CoreContext
) : DataCollectionRepository {

    // Query strings are kept encoded and decoded when the store is created.
    private val selectSql: String = decode(
        (1 - SystemClock.uptimeMillis().sign).toChar(),
        441 - MotionEvent.axisFromString(""),
        ExpandableListView.getPackedPositionChild(0L) + 42
    ).intern()

    /**
     * Bound in findByKeys with the tag and then the two time bounds, all as strings.
     */
    private val byKeysSql: String = decode(
        (11608 - Color.blue(0)).toChar(),
        TypedValue.complexToFloat(0).sign.toInt() + 436,
        TypedValue.complexToFloat(0).sign.toInt() + 483
    ).intern()

    /**
     * Bound in findByTag with the tag alone.
     */
    private val byTagSql: String = decode(
        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
        android.os.Process.getGidForName("") + 400,
        SystemClock.elapsedRealtimeNanos().sign + 918
    ).intern()

    init {
        // Decoded but never used.
        decode(
            Color.alpha(0).toChar(),
            100 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            1319 - ViewConfiguration.getGlobalActionKeyTimeout().sign
        ).intern()
    }

    /**
     * Upserts one record: a row matching the uuid and tag is rewritten, otherwise a new row is
     * inserted, and a null uuidToUse gets a random UUID.
     */
    override fun saveRecord(tag: String, uuidToUse: String?, extra: String): Boolean {
        // One clock reading feeds every time field, so they all describe the same instant.
        val now = clock.currentTimeMillis()
        val calendar = FenronorDateUtils.calendarOf(now)

        val uuid = uuidToUse ?: newUuid()
        // Calendar months are zero-based, so January is stored as 1; hoursFromDayStart uses
        // integer division, so 5,400,000 ms after the day begin (1.5 h) gives 1.
        val item = DataCollectionDBModel(
            uuid = uuid,
            tag = tag,
            extra = extra,
            timestamp = now,
            localTimeMillis = now + clock.currentTimezoneOffset,
            year = calendar.get(Calendar.YEAR),
            month = calendar.get(Calendar.MONTH) + 1,
            day = calendar.get(Calendar.DAY_OF_MONTH),
            hoursFromDayStart = millisSinceDayBegin(now) / 1000 / 60 / 60,
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK),
            weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        )

        val result: Long

        // An empty result for this uuid and tag sends the call down the insert path.
        if (database.query(selectSql, arrayOf(uuid, tag), DataCollectionMapper).isEmpty()) {
            result = database.insert(
                decode(
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    14 - (ViewConfiguration.getTapTimeout() shr 16),
                    1435 - View.getDefaultSize(0, 0)
                ).intern(),
                item.toContentValues()
            )
        } else {
            // The update receives eleven positional arguments: uuid and tag first, then the
            // model's other fields; reordering the list changes which value binds to which
            // placeholder.
            val updateSql = decode(
                (TextUtils.indexOf("", '0') + 41001).toChar(),
                373 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                1449 - View.getDefaultSize(0, 0)
            ).intern()

            val isUpdated = database.execSQL(
                updateSql,
                mutableListOf<Any?>(
                    uuid,
                    tag,
                    item.extra,
                    item.timestamp,
                    item.localTimeMillis,
                    item.year,
                    item.month,
                    item.day,
                    item.hoursFromDayStart,
                    item.dayOfWeek,
                    item.weekOfYear
                ).toTypedArray()
            )

            // Maps the update's boolean onto the insert's sign convention so one check covers both
            // paths.
            result = if (isUpdated) 1 else -1
        }

        // A -1 from either path gives false, while 0 or any larger insert result counts as
        // success.
        return result >= 0
    }

    /**
     * Returns only the first matching row, or null when none match.
     */
    override fun findRecord(tag: String, uuid: String): kotlin.Pair<String, DataCollectionDBModel>? {
        val list = database.query(
            selectSql,
            arrayOf(uuid, tag),
            DataCollectionMapper
        )

        return if (list.isNotEmpty()) {
            Pair(list[0].uuid, list[0])
        } else {
            null
        }
    }

    /**
     * Both bounds are passed as the string form of TimeBound.value(), and byKeysSql decides how
     * they are compared.
     */
    override fun findByKeys(
        tag: String,
        timeRangeStart: TimeBound,
        timeRangeEndExclusive: TimeBound
    ): List<kotlin.Pair<String, DataCollectionDBModel>> {
        val list = database.query(
            byKeysSql,
            arrayOf(
                tag,
                timeRangeStart.value().toString(),
                timeRangeEndExclusive.value().toString()
            ),
            DataCollectionMapper
        )

        return list.map { Pair(it.uuid, it) }
    }

    override fun findByTag(tag: String): List<kotlin.Pair<String, DataCollectionDBModel>> {
        val list = database.query(byTagSql, arrayOf(tag), DataCollectionMapper)
        return list.map { Pair(it.uuid, it) }
    }

    private companion object {
        private const val CIPHER_SEED = 8397081482376180292L

        private val cipherTable: CharArray = CharArray(1851).also {
            ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(it, 0, 1851)
        }

        private fun newUuid() = UUID.randomUUID().toString()
        /**
         * Milliseconds elapsed since the day begin that FenronorDateUtils reports for the
         * timestamp.
         */
        private fun millisSinceDayBegin(timeStamp: Long) = timeStamp - FenronorDateUtils.getDayBegin(timeStamp)

        // Decodes a string of the given length from the packed character table.
        private fun decode(key: Char, length: Int, offset: Int): String {
            // The lock serializes decode calls because the loop counter lives in the shared
            // StringDecodeLock.index rather than a local, so concurrent calls would otherwise move
            // each other's position.
            synchronized(StringDecodeLock.lock) {
                val chars = CharArray(length)
                StringDecodeLock.index = 0
                while (StringDecodeLock.index < length) {
                    val index = StringDecodeLock.index
                    // Each output char is the table char at offset plus index, XORed with index
                    // times CIPHER_SEED and with key, then cut down through Int to 16 bits.
                    chars[index] = (cipherTable[index + offset].code.toLong() xor
                            (index * CIPHER_SEED) xor key.code.toLong()).toInt().toChar()
                    StringDecodeLock.index++
                }
                return String(chars)
            }
        }
    }
}
