/*
 * Builds a stream report: generate pulls a ReportInput from the provider, keeps only the requested
 * variants that carry a value, hands them to the result sink, then writes a JSON file and wraps
 * its path and a formatted title in a StreamReport. writeReportFile opens the file for the factory
 * id and writes the extras and two fixed fields. When any variants survive, it also writes an
 * array built by writeVariants. Every key and message string is produced at run time by the two
 * companion decoders, which share the character table, shift and mask and serialize through their
 * state locks.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.text.TextUtils
import android.util.JsonWriter
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.ReportIDCreator
import com.fenronor.jedai.core.reporter.StreamReport
import java.io.BufferedWriter
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class StreamReportFactory @Inject constructor(
    private val context: Context,
    private val reportIdCreator: ReportIDCreator,
    private val extraWriter: ExtraWriter,
    private val variantSource: VariantSource,
    private val inputProvider: InputProvider<ReportInput>,
    private val resultSink: ResultSink
) : IReportFactory {

    private val logger: JedAILogger = JedAILogger.getLogger(StreamReportFactory::class.java)

    /**
     * Computed once per instance; complexToFloat(0) yields 0, so the sign term is 0 and the key
     * passed on is 20231.
     */
    override val id: String = TypedValue.complexToFloat(0).let { complexToFloat ->
        decodeXor("", 20231 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).intern()
    }

    override fun generate(): Report? {
        logger.info { "" + id + "" }
        val provided = inputProvider.get()
        val variants: Map<String, VariantValue> =
            variantSource.getVariants(provided.variantRequest)
        // Keeps entries whose string is non-empty or whose number is present, in the source map's
        // order; for example a value with an empty string and no number is dropped.
        val usableVariants = LinkedHashMap<String, VariantValue>()
        for ((key, value) in variants) {
            val hasString = value.stringValue?.isNotEmpty() == true
            if (hasString || value.numericValue != null) {
                usableVariants[key] = value
            }
        }
        // The sink receives the filtered variants before the name check, so it sees them even when
        // generate then returns null.
        resultSink.consume(usableVariants)
        // A blank name logs an error and yields neither a report nor a file.
        if (provided.name.isBlank()) {
            logger.error(decodeTable(null, "", null, 127 - TextUtils.indexOf("", "")).intern())
            return null
        }
        // A null path means the write already failed and was logged.
        val path = writeReportFile(usableVariants) ?: return null
        val title = String.format(
            Locale.ENGLISH,
            decodeTable(null, "", null, TextUtils.getOffsetBefore("", 0) + 127).intern(),
            provided.name,
            3
        )
        return StreamReport(title, path, true)
    }

    private fun writeReportFile(variants: Map<String, VariantValue>): String? {
        val file = StreamReport.createReportFile(context, id)!!
        return try {
            val writer =
                JsonWriter(BufferedWriter(file.writer(Charsets.UTF_8), 8192))
            // use closes the JsonWriter, which also flushes and closes the buffered file writer,
            // whether the block finishes or throws.
            writer.use { w ->
                w.beginObject()
                extraWriter.writeExtras(w)
                w.name(decodeXor("", MotionEvent.axisFromString("") + 34440).intern()).value(3 as Number)
                w.name(
                    decodeTable(null, "", null, ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 126)
                        .intern()
                ).value(
                    reportIdCreator.getReportTag(
                        decodeTable(null, "", null, 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()
                    )
                )
                // With no variants the array key is left out entirely rather than written empty.
                if (variants.isNotEmpty()) {
                    writeVariants(w, variants)
                }
                w.endObject()
            }
            // The path is returned only after the writer has closed without error.
            file.absolutePath
        } catch (e: IOException) {
            logger.error("" + e.message + "")
            e.printStackTrace()
            null
        }
    }

    private fun writeVariants(w: JsonWriter, variants: Map<String, VariantValue>) {
        w.name(decodeTable(null, "", null, TextUtils.getOffsetBefore("", 0) + 127).intern()).beginArray()
        for ((key, value) in variants) {
            w.beginObject()
            w.name(decodeTable(null, "", null, 127 - TextUtils.indexOf("", "")).intern()).value(key)
            // The field name comes from the variant itself, so the value's key differs per entry
            // while the name field stays fixed.
            val valueWriter = w.name(value.codingKey())
            val numericValue = value.numericValue
            // Numeric values take precedence; the string value is written otherwise
            if (numericValue == null || valueWriter.value(numericValue) == null) {
                valueWriter.value(value.stringValue)
            }
            w.endObject()
        }
        w.endArray()
    }

    companion object {
        private var charShift: Int = 91
        private var decodeFromChars: Boolean = true
        private var charTable: CharArray = charArrayOf()
        private var decodeFromBytes: Boolean = true
        private var xorMask: Long = 9221335074562787434L

        // Decodes a string by reversed lookup into the character table
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeTable(codes: IntArray?, encoded: String?, chars: String?, offset: Int): String {
            // Both conversions happen before taking the lock; getBytes uses the given charset
            // name.
            val charCodes = chars?.toCharArray()
            val bytes = (encoded as java.lang.String?)?.getBytes("")
            // The loop counters live in the shared state object rather than in locals, so the
            // whole loop must hold its lock.
            return synchronized(TableDecoderState.lock) {
                val table = charTable
                val shift = charShift
                // Sources are tried in order bytes, then chars, then int codes; only the first
                // enabled one is used, and its input must be non-null.
                if (decodeFromBytes) {
                    TableDecoderState.length = bytes!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Output position i reads input position length-1-i, so the result comes
                        // out reversed; the byte plus offset indexes the table and the shift is
                        // subtracted from the found character.
                        decoded[TableDecoderState.index] =
                            table[bytes[TableDecoderState.length - 1 - TableDecoderState.index] + offset] - shift
                        TableDecoderState.index++
                    }
                    return String(decoded)
                }
                if (decodeFromChars) {
                    TableDecoderState.length = charCodes!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        decoded[TableDecoderState.index] =
                            table[charCodes[TableDecoderState.length - 1 - TableDecoderState.index].code - offset] - shift
                        TableDecoderState.index++
                    }
                    return String(decoded)
                }
                TableDecoderState.length = codes!!.size
                val decoded = CharArray(TableDecoderState.length)
                TableDecoderState.index = 0
                while (TableDecoderState.index < TableDecoderState.length) {
                    decoded[TableDecoderState.index] =
                        table[codes[TableDecoderState.length - 1 - TableDecoderState.index] - offset] - shift
                    TableDecoderState.index++
                }
                String(decoded)
            }
        }

        // Decodes a string by xor-ing each character with its position, the key and the mask
        private fun decodeXor(encoded: String?, key: Int): String {
            val chars = encoded?.toCharArray()
            // Like decodeTable, the key and counter are shared fields, so all access is serialized
            // by this lock.
            return synchronized(XorDecoderState.lock) {
                XorDecoderState.key = key
                val decoded = CharArray(chars!!.size)
                XorDecoderState.index = 0
                while (XorDecoderState.index < chars.size) {
                    decoded[XorDecoderState.index] =
                        ((chars[XorDecoderState.index].code xor XorDecoderState.index * XorDecoderState.key).toLong() xor xorMask)
                            .toInt().toChar()
                    XorDecoderState.index++
                }
                String(decoded)
            }
        }
    }
}
