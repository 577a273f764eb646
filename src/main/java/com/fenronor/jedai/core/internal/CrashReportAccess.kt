/*
 * Writes event records to the database through DatabaseApi. insertEvent converts an EventRecord to
 * ContentValues, inserts it and returns the result of the insert. updateEvent writes three values
 * through an update call. decrypt yields the table and column names. The length passed to decrypt
 * each time is worked out from platform calls. Two companion counters, kept modulo 128, are moved
 * around the calls.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

/**
 * Implements the [ErrorReportHandler] using a [DatabaseApi] to interact with the database
 */
class CrashReportAccess @Inject constructor(
    private val database: DatabaseApi
) : ErrorReportHandler {

    /**
     * Obtains one logger per class so log lines name CrashReportAccess.
     */
    private val logger: JedAILogger = JedAILogger.getLogger(CrashReportAccess::class.java)

    /**
     * Inserts the given [EventRecord] into the database
     *
     * @param[companion] The [EventRecord] to be inserted
     *
     * @return the result of the database insert
     */
    override fun insertEvent(companion: EventRecord): Long {
        val start = flowCounter + 5
        flowCounterShadow = start % 128
        logger.info("About to insert CellularEvent - $companion to DataBase")
        // The table name is decoded and interned. getEdgeSlop is shifted right by 16, which gives
        // 0 for any value below 65536, so the length is then 21.
        val insert = database.insert(decrypt(intArrayOf(), 21 - (ViewConfiguration.getEdgeSlop() shr 16)).intern(), companion.toContentValues())
        val next = flowCounter + 33
        flowCounterShadow = next % 128
        if (next % 2 == 0) {
            (null as CrashReportAccess?)!!.superHashCode()
            throw NullPointerException()
        }
        // Returns whatever database.insert returned, unchanged.
        return insert
    }

    /**
     * Writes the given values into the database
     */
    override fun updateEvent(style: Long, feature: Long, currency: String) {
        // Decodes the table name and the where clause and passes null selection arguments. The
        // length term is (delay shr 16) + 21, which is 21 for any delay below 65536.
        database.update(decrypt(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 21).intern(), decrypt(intArrayOf(), 15 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern(), null, ContentValues().apply {
            // resolveOpacity returns its first argument when both arguments are equal, so this
            // length is 13 - 0 = 13.
            put(decrypt(intArrayOf(), 13 - Drawable.resolveOpacity(0, 0)).intern(), style)
            // The length is the low byte of the meta-state mask plus 19.
            put(decrypt(intArrayOf(), KeyEvent.getModifierMetaStateMask().toByte() + 19).intern(), feature)
            val length = PointF.length(0.0f, 0.0f)
            // The length of (0, 0) is 0, so the sign term is 0 and the length is 10.
            put(decrypt(intArrayOf(), 10 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern(), currency)
        })
        val next = flowCounterShadow + 93
        // Only flowCounter moves on this path; flowCounterShadow stays as insertEvent last left
        // it.
        flowCounter = next % 128
    }

    private fun superHashCode(): Int = super.hashCode()

    private companion object {

        private var flowCounter = 0
        private var flowCounterShadow = 1

        /**
         * Key table used for decoding string constants.
         */
        private var keys: IntArray = intArrayOf()

        /**
         * Decodes an encoded string constant and cuts it to the given length.
         */
        private fun decrypt(arg0: IntArray, arg1: Int): String = synchronized(CipherTables.lock) {
            val temp = CharArray(4)
            val out = CharArray(arg0.size shl 1)
            // Copies keys for the same reason as in the CampaignsAccess decoder, which this loop
            // matches step for step.
            val key = keys.copyOf()
            CipherTables.index = 0
            while (CipherTables.index < arg0.size) {
                temp[0] = (arg0[CipherTables.index] shr 16).toChar()
                temp[1] = arg0[CipherTables.index].toChar()
                temp[2] = (arg0[CipherTables.index + 1] shr 16).toChar()
                temp[3] = arg0[CipherTables.index + 1].toChar()
                CipherTables.left = (temp[0].code shl 16) + temp[1].code
                CipherTables.right = (temp[2].code shl 16) + temp[3].code
                CipherTables.expandKey(key)

                for (i in 0..15) {
                    CipherTables.left = CipherTables.left xor key[i]
                    CipherTables.right = CipherTables.roundFunction(CipherTables.left) xor CipherTables.right
                    val t = CipherTables.left
                    CipherTables.left = CipherTables.right
                    CipherTables.right = t
                }
                var t = CipherTables.left
                CipherTables.left = CipherTables.right
                CipherTables.right = t
                // Whitening with key[16] and key[17] requires keys to hold at least 18 entries.
                CipherTables.right = CipherTables.right xor key[16]
                CipherTables.left = CipherTables.left xor key[17]
                CipherTables.left = CipherTables.left
                CipherTables.right = CipherTables.right
                temp[0] = (CipherTables.left ushr 16).toChar()
                temp[1] = CipherTables.left.toChar()
                temp[2] = (CipherTables.right ushr 16).toChar()
                temp[3] = CipherTables.right.toChar()
                CipherTables.expandKey(key)
                out[CipherTables.index shl 1] = temp[0]
                out[(CipherTables.index shl 1) + 1] = temp[1]
                out[(CipherTables.index shl 1) + 2] = temp[2]
                out[(CipherTables.index shl 1) + 3] = temp[3]
                CipherTables.index = CipherTables.index + 2
            }

            // The result is cut to arg1 chars, so arg1 must not be more than twice arg0.size.
            String(out, 0, arg1)
        }
    }

}
