/*
 * Reads one row of the source cursor: five integer columns and one string column, each found by a
 * column name decodeString builds at runtime. It pushes the version fields into the owner's
 * version tracker. When the string is non-empty, it appends the rows ManifestStore.parseRows
 * derives from it to the shared rows list. decodeString runs a multiplicative key stream under
 * StreamCipherState.lock, and the companion counters are stepped modulo 128 per call.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Intrinsics

/**
 * rows is changed in place, so whoever passed the list sees the appended entries.
 */
internal class ManifestCursorReader(
    private val source: Cursor,
    private val owner: ManifestStore,
    private val rows: MutableList<ManifestRow>
) : (Cursor) -> Unit {
    companion object {
        private var counterA = 1
        private var counterB = 0
        private var keyInt = -475748239
        private var keyChar = '\u0000'
        private var keyLong = 0L

        // Decodes an obfuscated string literal with a multiplicative key stream.
        private fun decodeString(data: String, stateSeed: String, shift: Int, keySeed: String, key: Char): String {
            val baseSeed = keySeed.toCharArray()
            val altSeed = stateSeed.toCharArray()
            val encoded = data.toCharArray()
            return synchronized(StreamCipherState.lock) {
                val state = altSeed.clone()
                val key_block = baseSeed.clone()
                // Only state[0] takes the key and only key_block[2] takes the shift, but the loop
                // reads indices 0 to 3 of both. Each seed therefore needs at least four chars.
                state[0] = (key.code xor state[0].code).toChar()
                key_block[2] = (key_block[2].code + shift).toChar()
                val output = CharArray(encoded.size)
                StreamCipherState.index = 0
                while (StreamCipherState.index < output.size) {
                    val key_index = (StreamCipherState.index + 2) % 4
                    val state_index = (StreamCipherState.index + 3) % 4
                    // At index 0 the key index is 2 and the state index is 3. The new key char is
                    // (state[0] × 32718 + key_block[2]) mod 65535. key_block[3] becomes (state[3]
                    // × 32718 + key_block[2]) / 65535, and state[3] takes the new key char.
                    StreamCipherState.lastChar = ((state[StreamCipherState.index % 4].code * 32718 + key_block[key_index].code) % 65535).toChar()
                    key_block[state_index] = ((state[state_index].code * 32718 + key_block[key_index].code) / 65535).toChar()
                    state[state_index] = StreamCipherState.lastChar
                    // keyLong, keyInt and keyChar are also XORed into every char. Changing any of
                    // these companion fields changes every decoded column name.
                    output[StreamCipherState.index] = (state[state_index].code.toLong() xor encoded[StreamCipherState.index].code.toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                    StreamCipherState.index++
                }
                String(output)
            }
        }
    }

    override fun invoke(cursor: Cursor) {
        val i = 2 % 2
        val i1 = counterA + 57
        counterB = i1 % 128
        val i2 = i1 % 2
        // readRow reads from the source field, not from the cursor passed here.
        readRow(cursor)
        if (i2 != 0) {
            val i3 = 57 / 0
        }
    }

    private fun readRow(cursor: Cursor) {
        val i = 2 % 2
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // Column names are decoded again for every row. getColumnIndexOrThrow throws
        // IllegalArgumentException when the cursor has no such column.
        val beaconType = source.getInt(source.getColumnIndexOrThrow(decodeString("", "",
            213565315 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1), "",
            TextUtils.indexOf("", "", 0).toChar()).intern()))
        val complexToFloat = TypedValue.complexToFloat(0)
        val absoluteUrlIndex = source.getInt(source.getColumnIndexOrThrow(decodeString("", "",
            (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1) + 1961632113, "",
            (-1 - TextUtils.indexOf("", '0', 0)).toChar()).intern()))
        val maxKeyShift = KeyEvent.getMaxKeyCode() shr 16
        val uptimeMillis = SystemClock.uptimeMillis()
        val offerType = source.getInt(source.getColumnIndexOrThrow(decodeString("", "", maxKeyShift, "",
            (35107 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()).intern()))
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val versionCode = source.getInt(source.getColumnIndexOrThrow(decodeString("", "",
            1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1), "",
            (55182 - View.MeasureSpec.getSize(0)).toChar()).intern()))
        val maxVersionCode = source.getInt(source.getColumnIndexOrThrow(decodeString("", "",
            Drawable.resolveOpacity(0, 0) - 1907529188, "",
            (TextUtils.lastIndexOf("", '0', 0, 0) + 49401).toChar()).intern()))
        // The owner must already hold a tracker. When it is null,
        // throwUninitializedPropertyAccessException throws, naming the decoded property, so the !!
        // below only runs with a tracker.
        val tracker = ManifestStore.getVersionTracker(owner)
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decodeString("", "",
                ViewConfiguration.getScrollBarSize() shr 8, "",
                (AndroidCharacter.getMirror('0').code + 33965).toChar()).intern())
        }
        // Version fields reach the tracker for every row, including rows whose string column is
        // null or empty.
        tracker!!.updateVersions(versionCode, maxVersionCode, offerType)
        val relativeUrl: String? = source.getString(source.getColumnIndexOrThrow(decodeString("", "",
            1325179934 - TextUtils.indexOf("", '0', 0), "",
            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()).intern()))
        // A null or empty string adds nothing to rows, and only the counters are stepped.
        if (!relativeUrl.isNullOrEmpty()) {
            val i7 = counterB + 57
            counterA = i7 % 128
            val i8 = i7 % 2
            // parseRows gets the string plus all five integers. += appends its result and keeps
            // the earlier rows.
            val parsedRows = ManifestStore.parseRows(relativeUrl, versionCode, maxVersionCode, offerType, beaconType, absoluteUrlIndex)
            rows += parsedRows
            return
        }
        val i7 = counterB + 111
        counterA = i7 % 128
        if (i7 % 2 == 0) {
            val i8 = 96 / 0
        }
    }

}
