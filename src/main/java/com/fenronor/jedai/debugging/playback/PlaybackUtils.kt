package com.fenronor.jedai.debugging.playback

import android.content.Context
import android.net.Uri
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.FileNotFoundException
import java.util.zip.GZIPInputStream
import org.json.JSONObject

object PlaybackUtils {

    private const val DATA_URI = "dataUri"
    private const val IS_PLAYBACK_MODE = "isPlaybackMode"
    private const val START_TIME = "startTime"
    private const val END_TIME = "endTime"

    private val sLogger: JedAILogger = JedAILogger.getLogger(PlaybackUtils::class.java.name)

    /**
     * Convert [PlaybackConfig] instance to a json object.
     *
     * @param playbackConfig the [PlaybackConfig] instance.
     * @return The json object.
     */
    @JvmStatic
    fun playbackConfigToJson(playbackConfig: PlaybackConfig): JSONObject {
        val json = JSONObject()
        json.put(DATA_URI, playbackConfig.dataUri)
        json.put(IS_PLAYBACK_MODE, playbackConfig.isPlaybackMode)
        json.put(START_TIME, playbackConfig.startTime)
        json.put(END_TIME, playbackConfig.endTime)
        return json
    }

    /**
     * Create [PlaybackConfig] instance from the provided json string.
     *
     * @param jsonStr the json string of [PlaybackConfig].
     * @return the playback config parsed from the json string, or a non-playback config if the
     * string is empty.
     */
    @JvmStatic
    fun playbackConfigFromJson(jsonStr: String): PlaybackConfig {
        return if (jsonStr.isEmpty()) {
            PlaybackConfig(false)
        } else {
            val json = JSONObject(jsonStr)
            // dataUri is optional. The other three keys are required, and getBoolean or getLong
            // throws if one is absent.
            val dataUri = if (json.has(DATA_URI)) json.getString(DATA_URI) else null
            val isPlayback = json.getBoolean(IS_PLAYBACK_MODE)
            val startTime = json.getLong(START_TIME)
            val endTime = json.getLong(END_TIME)
            PlaybackConfig(isPlayback, dataUri, startTime, endTime)
        }
    }

    /**
     * Sort sensor files by its file name don't include its extensions.
     *
     * @param sensorFiles the list of [DocumentFile] to sort.
     * @return the list of sorted [DocumentFile].
     */
    @JvmStatic
    fun sortSensorFiles(sensorFiles: List<DocumentFile>): List<DocumentFile> = sensorFiles.sortedBy { documentFile ->
        val sensorFileName = documentFile.name ?: return@sortedBy null
        val startIndex = if (sensorFileName.lastIndexOf(".") == -1) {
            sensorFileName.length - 1
        } else {
            sensorFileName.lastIndexOf(".")
        }
        sensorFileName.substring(0, startIndex)
    }

    /**
     * Read the first line time stamp of each sorted sensor data file, and the last line time stamp
     * of the last file, to get the time range of each file.
     *
     * @param sensorFiles the list of [DocumentFile] which to be read for begin and end time.
     * @return the map from each file to a [Pair] of its first line's time stamp and the next
     * file's first line's time stamp, or its own last line's time stamp for the last file.
     */
    @Throws(FileNotFoundException::class)
    fun getSensorDataTimeRange(
        context: Context,
        sensorFiles: List<DocumentFile>
    ): Map<DocumentFile, Pair<Long, Long>> {
        val sortedSensorFiles = sortSensorFiles(sensorFiles)
        val fileTimeRange: MutableMap<DocumentFile, Pair<Long, Long>> = mutableMapOf()
        if (sortedSensorFiles.isEmpty()) {
            return fileTimeRange
        }
        // The loop below only records a file when it reaches the one after it, so a single file is
        // handled here with its own first and last lines.
        if (sortedSensorFiles.size == 1) {
            val fileUri = sortedSensorFiles[0].uri
            val firstLineTimeStamp = readLineTimeStamp(context, fileUri, true)
            val lastLineTimeStamp = readLineTimeStamp(context, fileUri, false)
            fileTimeRange[sortedSensorFiles[0]] = Pair(firstLineTimeStamp, lastLineTimeStamp)
            return fileTimeRange
        }
        var lastLineTimeStamp: Long = 0
        sortedSensorFiles.forEachIndexed { i, sensorFile ->
            val fileUri = sensorFile.uri
            if (i == 0) {
                lastLineTimeStamp = readLineTimeStamp(context, fileUri, true)
            } else {
                val firstLineTimeStamp = readLineTimeStamp(context, fileUri, true)
                // Each file's range runs from its own first timestamp to the next file's first
                // timestamp. For example, first stamps 100, 200 and 300 with 350 on the last line
                // of the last file give (100, 200), (200, 300) and (300, 350).
                fileTimeRange[sortedSensorFiles[i - 1]] = Pair(lastLineTimeStamp, firstLineTimeStamp)
                if (i == sortedSensorFiles.size - 1) {
                    lastLineTimeStamp = readLineTimeStamp(context, fileUri, false)
                    fileTimeRange[sortedSensorFiles[i]] = Pair(firstLineTimeStamp, lastLineTimeStamp)
                }
                // Carries this file's first timestamp forward as the start of its range, which is
                // recorded once the next file is read.
                lastLineTimeStamp = firstLineTimeStamp
            }
        }
        return fileTimeRange
    }

    /**
     * Read the first or last line time stamp from the sensor file. If parameter [readFirstLine] is
     * true, then read first line's time stamp, else read last line's time stamp, and convert the
     * time stamp to long.
     *
     * @param context Application context.
     * @param fileUri the sensor file Uri.
     * @param readFirstLine the boolean value to decide read the first or last line.
     * @return The first or last line's time stamp in long format.
     */
    private fun readLineTimeStamp(
        context: Context,
        fileUri: Uri,
        readFirstLine: Boolean
    ): Long {
        // These defaults are returned when the file is empty, cannot be opened or fails to read,
        // so callers cannot tell them apart from real timestamps.
        var timeStamp: Long = if (readFirstLine) 0 else Long.MAX_VALUE
        try {
            context.contentResolver.openInputStream(fileUri)?.use { inputStream ->
                if (fileUri.lastPathSegment?.endsWith(".gz") == true) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }.bufferedReader().use {
                    it.
                    readLines().
                    forEach { line ->
                        val firstLineDimension = line.split("\t")
                        // Takes the second tab-separated field as the timestamp. When reading the
                        // last line, every line overwrites it, so a line that fails to parse
                        // leaves the previous line's value.
                        timeStamp = firstLineDimension[1].toLong()
                        if (readFirstLine) {
                            // This leaves only the reader's use block. readLines has already
                            // loaded the whole file by this point.
                            return@use
                        }
                    }
                }
            }
        } catch (e: Exception) {
            sLogger.error(e) { "Read sensor timestamp line error" }
        }
        return timeStamp
    }
}
