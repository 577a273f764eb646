/*
 * Turns a stream of location fixes into visit records, deciding when the device has settled in one
 * place and when it has left it. start() registers this object for fused or platform updates and
 * binds detectTask to detectVisitTask; each fix is handed to detectTask and the task is started,
 * so doWork runs the exit check while a visit is open and the enter check otherwise. Both checks
 * read recorded fixes from LocationHistory, filtered by the locationSource chosen at start and by
 * the accuracy limit. Results are written to VisitStore and reported to the listener, which must
 * be set before the first detection; simulated visits take the same store and listener path.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.location.LocationHistory
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork
import kotlin.math.abs

/**
 * Fixes arrive through the LocationListener2 callback once start() has registered this instance
 * with locationRequestManager.
 */
class VisitDetector(
    private val context: Context,
    private val deviceProperties: DeviceProperties,
    private val systemTime: SystemTime,
    private val locationRequestManager: LocationRequestManager,
    private val visitStore: VisitStore,
    private val locationHistory: LocationHistory,
    private val detectVisitTask: JedAITask,
    debugEventCollector: DebugEventCollector,
) : LocationListener2 {
    /**
     * lateinit: reading it before setVisitListener is called throws
     * UninitializedPropertyAccessException, so the listener must be set before start() or any
     * simulation.
     */
    private lateinit var visitListener: VisitMonitor.Listener
    /**
     * Assigned in requestLocationUpdates and reset in stopLocationUpdates; it is the default
     * source filter for every history query here, so reading it before start() throws.
     */
    private lateinit var locationSource: String

    private val logger = JedAILogger.getLogger(VisitDetector::class.java)

    /**
     * Work unit run by detectVisitTask; it is the hand-off point between the listener callback and
     * the detection logic.
     */
    private val detectTask = object : JedAITaskWork {
        // Overwritten by each new fix, so if several fixes arrive before the task runs, only the
        // most recent one is processed.
        private var pendingLocation: Location? = null

        override val name: String = decodeFeistel(intArrayOf(), 25)

        fun setLocation(location: Location?) {
            pendingLocation = location
        }

        // An open visit means only exit detection runs; with none open, enter detection runs and
        // ignores the fix itself, reading recorded history instead.
        override fun doWork() {
            if (pendingLocation != null) {
                visit?.let { detectVisitExit(pendingLocation!!, it) } ?: detectVisitEnter()
            } else {
                logger.warning { decodeBlocks("", 41) }
            }
            // Called on every path, so each start() from onLocationChanged produces a single
            // detection pass.
            detectVisitTask.stop()
        }
    }

    // The current visit, as long as it has not been exited yet.
    private val visit: Visit?
        get() {
            // Reads the store on every access, so two reads of visit in one pass can differ if the
            // store changes in between.
            val latest = visitStore.getCurrentVisit() ?: return null
            // An exitDateTime of 0 marks an open visit, matching the 0 that createVisitData writes
            // for a visit that has not ended; a closed latest visit yields null, which re-enables
            // enter detection.
            return if (latest.exitDateTime == 0L) latest else null
        }

    /**
     * A null fix still starts the task; doWork then logs a warning and skips detection.
     */
    override fun onLocationChanged(location: Location?) {
        detectTask.setLocation(location)
        detectVisitTask.start()
    }

    fun setVisitListener(listener: VisitMonitor.Listener) {
        visitListener = listener
    }

    /**
     * Requests updates every LOCATION_UPDATE_INTERVAL ms; requestLocationUpdates sets
     * locationSource before the task is bound, so detectTask never sees it uninitialised.
     */
    fun start() {
        requestLocationUpdates(LOCATION_UPDATE_INTERVAL)
        detectVisitTask.init(detectTask, JedAIApiWrapperThreadSafe.hasForegroundNotification(), 0L, null)
    }

    /**
     * Removes the location registrations only; detectVisitTask is not stopped here.
     */
    fun stop() {
        stopLocationUpdates()
    }

    /**
     * Returns true only when a simulated enter or exit was stored and reported to the listener.
     */
    fun updateVisitFromSimulation(simulatedVisit: SimulatedVisitConfig): Boolean = updateVisitFromSimulationInternal(simulatedVisit)

    /**
     * Prefers the fused provider when the device reports it available and falls back to the
     * platform provider otherwise, recording a different source label for each path.
     */
    private fun requestLocationUpdates(interval: Long) {
        if (deviceProperties.isFusedLocationAvailable(context)) {
            logger.info(decodeKeyedXor(DETECTOR_KEY, "", 0), interval)
            locationRequestManager.requestFusedUpdates(this, interval)
            locationSource = decodeShifted("", 192, 3, false, 5, DETECTOR_SHIFT)
            return
        }
        logger.info(decodeKeyedXor(DETECTOR_KEY, "", 0), interval)
        locationRequestManager.requestPlatformUpdates(this, interval)
        locationSource = decodeShifted("", 196, 5, false, 7, DETECTOR_SHIFT)
    }

    private fun stopLocationUpdates() {
        // Both registrations are removed because either one may be the active one.
        locationRequestManager.removeFusedUpdates(this)
        locationRequestManager.removePlatformUpdates(this)
        locationSource = ""
    }

    /**
     * Accuracy limit in metres, used to reject fixes in detectVisitExit and passed as the accuracy
     * filter to every LocationHistory query.
     */
    private fun getDetectionAccuracy(): Float =
        if (locationSource == decodeShifted("", 192, 3, false, 5, DETECTOR_SHIFT)) 200f else 200f

    /**
     * A null endDate means a simulated enter, refused while a visit is open; a non-null endDate
     * means a simulated exit, which requires an open visit to close. Every refusal returns false.
     */
    private fun updateVisitFromSimulationInternal(simulatedVisit: SimulatedVisitConfig): Boolean {
        if (simulatedVisit.endDate == null) {
            if (visit != null) {
                logger.fine { decodeTable(null, "", null, 127) }
                return false
            }
            visitStore.insertVisit(createSimulatedVisit(simulatedVisit))
            // Reads the record back from the store so the listener gets it as stored; the value
            // returned by insertVisit is not used on this path.
            val newVisit = visitStore.getCurrentVisit() ?: return false
            visitListener.onVisitEnter(newVisit)
        } else {
            val existingVisit = visit
            if (existingVisit == null) {
                logger.fine { decodeIndexXor("", 14551) }
                return false
            }
            val newVisit = createSimulatedVisit(simulatedVisit)
            // Carries the open visit's id onto the new data, which then goes to updateVisit and
            // onVisitExit.
            newVisit.setVisitId(existingVisit.id)
            visitStore.updateVisit(newVisit)
            visitListener.onVisitExit(newVisit)
        }
        return true
    }

    /**
     * Exit needs a fix within the accuracy limit that lies beyond a radius of the fix's own
     * accuracy plus 100 m. Example: accuracy 30 m gives a radius of 130 m; a fix 150 m from the
     * visit centre moves on to createVisitExit, while one 120 m away returns.
     */
    private fun detectVisitExit(newLocation: Location, notNullVisit: Visit) {
        logger.fine { "About to detect visit exit. Visit = $notNullVisit" }
        if (newLocation.accuracy > getDetectionAccuracy()) {
            logger.fine { "Can't detect visit exit - bad accuracy: ${newLocation.accuracy}" }
            return
        }
        // A bare Location is built from the visit's stored coordinates only so that distanceTo can
        // measure from the visit centre.
        val notNullVisitLocation = Location("")
        notNullVisitLocation.latitude = notNullVisit.latitude
        notNullVisitLocation.longitude = notNullVisit.longitude
        val proximityDistance = newLocation.accuracy + 100f
        val actualDistanceFromVisit = notNullVisitLocation.distanceTo(newLocation)

        if (actualDistanceFromVisit <= proximityDistance) {
            logger.fine { "Can't detect visit exit - still close enough: distance = $actualDistanceFromVisit" }
            return
        }

        createVisitExit(notNullVisit, notNullVisitLocation, proximityDistance)
    }

    /**
     * Finds fixes recorded since the visit began that are still inside the radius, and closes the
     * visit only once the last of them is at least TIME_TO_DETECT_EXIT old.
     */
    private fun createVisitExit(notNullVisit: Visit, notNullVisitLocation: Location, proximityDistance: Float) {
        val exitLocations = getLocations(notNullVisit.enterDateTime)
        removeDuplicates(exitLocations)

        logger.info { "detectVisitExit: getSortedLocations: locations = $exitLocations" }

        val outdatedLocations = exitLocations.filter {
            notNullVisitLocation.distanceTo(it) < proximityDistance
        }
        // With no fix inside the radius there is no time to use for the exit, so the visit stays
        // open.
        if (outdatedLocations.isEmpty()) {
            logger.warning { decodeKeyedXor(EXIT_LOG_KEY, "", 1) }
            return
        }

        // Example: the last inside fix is 420000 ms old; 420000 < 600000, so the visit stays open
        // until a later pass sees at least 600000 ms.
        val lastOutdatedLocationTime = outdatedLocations.last().time
        val timeOutsideTheCluster = systemTime.currentTimeMillis() - lastOutdatedLocationTime
        if (timeOutsideTheCluster < TIME_TO_DETECT_EXIT) {
            logger.finest { "Can't detect visit exit - the location is far away but not enough time: $timeOutsideTheCluster" }
            return
        }

        // Enter time and position are recomputed from the inside fixes, the exit time is the last
        // inside fix's time, and the POI is copied from the open visit.
        val exitVisit = createVisitData(outdatedLocations, lastOutdatedLocationTime, notNullVisit.poiModel)
        exitVisit.setVisitId(notNullVisit.id)
        visitStore.updateVisit(exitVisit)
        visitListener.onVisitExit(exitVisit)
    }

    /**
     * insertVisit's result is the new record's id; any value below 1 is treated as failure and
     * nothing is reported.
     */
    private fun detectVisitEnter() {
        val enterVisit = tryCreateVisitEnter(getVisitEnterLocations()) ?: return
        val id = visitStore.insertVisit(enterVisit)
        if (id < 1L) {
            logger.warning { decodeShifted("", 124, 24, true, 28, ENTER_LOG_SHIFT) }
            return
        }
        enterVisit.setVisitId(id)
        visitListener.onVisitEnter(enterVisit)
    }

    /**
     * Requires at least two fixes, at least 300000 ms between the first and the last, and every
     * fix within 100 m of the last. Example: two fixes 360000 ms apart and 40 m apart produce an
     * open visit; a 250000 ms span returns null.
     */
    private fun tryCreateVisitEnter(locations: List<Location>): VisitData? {
        if (locations.size < 2) {
            logger.fine { decodePairs(33, 10, "") }
            return null
        }
        val lastLocation = locations.last()
        val timeBetweenLocations = locations.last().time - locations.first().time
        if (timeBetweenLocations < 300000L) {
            logger.fine { "Can't detect visit - no enough time between locations: $timeBetweenLocations" }
            return null
        }
        val outOfClusterLocations = locations.filterNot { it.distanceTo(lastLocation) < 100f }
        if (outOfClusterLocations.isNotEmpty()) {
            logger.fine { "Can't detect visit - some of the locations out of the cluster: ${outOfClusterLocations.size}" }
            return null
        }
        // Exit time 0 marks the new visit as open.
        return createVisitData(locations, 0L, null)
    }

    /**
     * The callers only pass non-empty lists: tryCreateVisitEnter checks for at least two fixes and
     * createVisitExit returns early on an empty list, so first() here does not throw.
     */
    private fun createVisitData(locations: List<Location>, exitTime: Long, poi: Poi?): VisitData {
        val enterTime = locations.first().time
        // Medians keep a single far-off fix from pulling the centre away; altitude is a plain
        // mean.
        val latitude = median(locations.map { it.latitude })
        val longitude = median(locations.map { it.longitude })
        val altitude = locations.map { it.altitude }.average()
        // An exit time of 0 stays 0 in local time, so the open-visit marker is not turned into a
        // timezone offset.
        val exitLocalTime = if (exitTime == 0L) 0L else exitTime + systemTime.currentTimezoneOffset
        return VisitData(
            enterTime,
            exitTime,
            enterTime + systemTime.currentTimezoneOffset,
            exitLocalTime,
            latitude,
            longitude,
            altitude,
            poi,
            deviceProperties.getNetCountry(context),
            deviceProperties.getSimCountry(context),
        )
    }

    /**
     * With an odd count both indexes point at the middle value; with an even count the two middle
     * values are averaged. Example: [1,5,9] gives indexes 1 and 1, so 5; [1,2,3,4] gives indexes 2
     * and 1, so (3+2)/2 = 2.5.
     */
    private fun median(values: List<Double>): Double {
        val sorted = values.sorted()
        return (sorted[sorted.size / 2] + sorted[(sorted.size - 1) / 2]) / 2.0
    }

    /**
     * Asks the history for a stationary start between 20 and 10 minutes ago and, if one is found,
     * uses the distinct fixes since then; it falls back to the recent fixes since
     * getSearchStartTime when no start is found (0) or fewer than two distinct fixes remain.
     */
    private fun getVisitEnterLocations(): List<Location> {
        val startTimestamp = systemTime.currentTimeMillis()
        val windowStart = startTimestamp - 1200000L
        val windowEnd = startTimestamp - 600000L

        val clearanceTime = locationHistory.getStationaryStartTime(
            windowStart,
            windowEnd,
            locationSource,
            getDetectionAccuracy(),
        )

        val locations: List<Location> = if (clearanceTime != 0L) {
            removeDuplicates(getLocations(clearanceTime)).let {
                if (it.size < 2) removeDuplicates(getRecentLocations(getSearchStartTime())) else it
            }
        } else {
            removeDuplicates(getRecentLocations(getSearchStartTime()))
        }

        logger.fine { "About to detect visit enter. Locations = ${locations.size}. Window startTime = $clearanceTime" }
        return locations
    }

    /**
     * With limit 2, tryCreateVisitEnter sees at most two fixes on this path; which two depends on
     * LocationHistory's ordering.
     */
    private fun getRecentLocations(startTime: Long): List<Location> = getLocations(startTime, limit = 2)

    /**
     * Searches from the later of the last visit's exit and 90 minutes ago. Example: an exit 30
     * minutes ago wins; a last visit still open has exitDateTime 0, so the 90-minute bound wins.
     */
    private fun getSearchStartTime(): Long {
        val now = systemTime.currentTimeMillis()
        val lastVisit = visitStore.getLastVisit()
        val earliestStart = now - 5400000L
        return if (lastVisit == null) {
            earliestStart
        } else {
            maxOf(lastVisit.exitDateTime, earliestStart)
        }
    }

    // Keeps a location only if its coordinates differ from the last kept one.
    private fun removeDuplicates(locations: List<Location>): List<Location> {
        val clearedLocations = ArrayList<Location>()
        // MAX_VALUE never matches a real coordinate, so the first location is always kept; only
        // consecutive repeats are dropped, so A, A, B, A becomes A, B, A.
        var lastLatitude = Double.MAX_VALUE
        var lastLongitude = Double.MAX_VALUE
        locations.forEach {
            if (!isSameCoordinate(it.latitude, lastLatitude) || !isSameCoordinate(it.longitude, lastLongitude)) {
                clearedLocations.add(it)
                lastLatitude = it.latitude
                lastLongitude = it.longitude
            }
        }
        return clearedLocations
    }

    /**
     * Coordinates are compared in degrees with an absolute tolerance of 1e-8.
     */
    private fun isSameCoordinate(d1: Double, d2: Double): Boolean = abs(d1 - d2) < 1e-8

    /**
     * The defaults give an open-ended time range, no count limit and the current source; every
     * query also applies the accuracy limit.
     */
    private fun getLocations(
        startTime: Long,
        endTime: Long = Long.MAX_VALUE,
        limit: Int? = null,
        source: String = locationSource,
    ): List<Location> = locationHistory.getLocations(startTime, endTime, limit, source, getDetectionAccuracy())

    private companion object {
        // One minute between updates, and ten minutes outside the radius before an exit is
        // recorded.
        const val LOCATION_UPDATE_INTERVAL = 60_000L
        const val TIME_TO_DETECT_EXIT = 600_000L

        // Key and shift values here are read only by the decode helpers below.
        const val DETECTOR_KEY = -3918553899074897942L
        const val EXIT_LOG_KEY = -3332521158614601329L
        const val DETECTOR_SHIFT = 85
        const val ENTER_LOG_SHIFT = 33
        const val INDEX_XOR_KEY = -1267532158718867619L

        val PAIR_TABLE = charArrayOf()
        const val PAIR_TABLE_SIZE = '\u0004'

        const val BLOCK_KEY_A = '\u8d25'
        const val BLOCK_KEY_B = '\u81b8'
        const val BLOCK_KEY_C = '\ue48d'
        const val BLOCK_KEY_D = '\u0898'

        val FEISTEL_KEYS = intArrayOf()

        val TABLE_CHARS = charArrayOf()
        const val TABLE_SHIFT = 44
        const val TABLE_USES_BYTES = true
        const val TABLE_USES_CHARS = true

        // Decodes an obfuscated string constant.
        fun decodeKeyedXor(key: Long, encoded: String, seed: Int): String {
            // Each decode helper keeps its loop counters on a shared holder object, and the
            // synchronized block keeps concurrent callers from overwriting each other's counters.
            val chars = encoded.toCharArray()
            synchronized(KeyedXorCipher.lock) {
                val decoded = KeyedXorCipher.expand(key, chars, seed)
                KeyedXorCipher.index = 4
                // The first four expanded chars serve as a repeating key: each later char is XORed
                // with the key char at index % 4 and with (index - 4) * key, then cut to 16 bits
                // by toChar. The key chars are dropped from the result.
                while (KeyedXorCipher.index < decoded.size) {
                    KeyedXorCipher.position = KeyedXorCipher.index - 4
                    decoded[KeyedXorCipher.index] = ((decoded[KeyedXorCipher.index].code xor decoded[KeyedXorCipher.index % 4].code).toLong()
                            xor (KeyedXorCipher.position * key)).toInt().toChar()
                    KeyedXorCipher.index++
                }
                return String(decoded, 4, decoded.size - 4)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodeShifted(encoded: String, offset: Int, rotation: Int, reverse: Boolean, length: Int, subtrahend: Int): String {
            // Decodes the first length chars by adding offset and subtracting subtrahend from
            // each, rotating the result left by rotation, and reversing it when reverse is true.
            val chars = encoded.toCharArray()
            synchronized(ShiftCipher.lock) {
                var decoded = CharArray(length)
                ShiftCipher.index = 0
                while (ShiftCipher.index < length) {
                    ShiftCipher.current = chars[ShiftCipher.index]
                    decoded[ShiftCipher.index] = (ShiftCipher.current.code + offset).toChar()
                    decoded[ShiftCipher.index] = (decoded[ShiftCipher.index].code - subtrahend).toChar()
                    ShiftCipher.index++
                }
                // Rotation example with length 5 and rotation 3: [a,b,c,d,e] becomes [d,e,a,b,c].
                if (rotation > 0) {
                    ShiftCipher.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    System.arraycopy(copy, 0, decoded, length - ShiftCipher.rotation, ShiftCipher.rotation)
                    System.arraycopy(copy, ShiftCipher.rotation, decoded, 0, length - ShiftCipher.rotation)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftCipher.index = 0
                    while (ShiftCipher.index < length) {
                        reversed[ShiftCipher.index] = decoded[length - ShiftCipher.index - 1]
                        ShiftCipher.index++
                    }
                    decoded = reversed
                }
                return String(decoded)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodePairs(length: Int, shift: Byte, encoded: String): String {
            val chars = encoded.toCharArray()
            synchronized(PairCipher.lock) {
                val table = PAIR_TABLE
                val size = PAIR_TABLE_SIZE.code
                val decoded = CharArray(length)
                val pairedLength: Int
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    decoded[pairedLength] = (chars[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    PairCipher.index = 0
                    while (PairCipher.index < pairedLength) {
                        PairCipher.first = chars[PairCipher.index]
                        PairCipher.second = chars[PairCipher.index + 1]
                        if (PairCipher.first == PairCipher.second) {
                            decoded[PairCipher.index] = (PairCipher.first.code - shift).toChar()
                            decoded[PairCipher.index + 1] = (PairCipher.second.code - shift).toChar()
                        } else {
                            // Row and column come from the char code: with size 4, code 6 gives
                            // row 1 and column 2.
                            PairCipher.firstRow = PairCipher.first.code / size
                            PairCipher.firstColumn = PairCipher.first.code % size
                            PairCipher.secondRow = PairCipher.second.code / size
                            PairCipher.secondColumn = PairCipher.second.code % size
                            if (PairCipher.firstColumn == PairCipher.secondColumn) {
                                PairCipher.firstRow = (PairCipher.firstRow + size - 1) % size
                                PairCipher.secondRow = (PairCipher.secondRow + size - 1) % size
                                decoded[PairCipher.index] = table[PairCipher.firstRow * size + PairCipher.firstColumn]
                                decoded[PairCipher.index + 1] = table[PairCipher.secondRow * size + PairCipher.secondColumn]
                            } else if (PairCipher.firstRow == PairCipher.secondRow) {
                                PairCipher.firstColumn = (PairCipher.firstColumn + size - 1) % size
                                PairCipher.secondColumn = (PairCipher.secondColumn + size - 1) % size
                                decoded[PairCipher.index] = table[PairCipher.firstRow * size + PairCipher.firstColumn]
                                decoded[PairCipher.index + 1] = table[PairCipher.secondRow * size + PairCipher.secondColumn]
                            } else {
                                decoded[PairCipher.index] = table[PairCipher.firstRow * size + PairCipher.secondColumn]
                                decoded[PairCipher.index + 1] = table[PairCipher.secondRow * size + PairCipher.firstColumn]
                            }
                        }
                        PairCipher.index += 2
                    }
                }
                // A fixed 16-bit mask is XORed onto every output char as the last step.
                for (i in 0 until length) {
                    decoded[i] = (decoded[i].code xor 0x359a).toChar()
                }
                return String(decoded)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodeIndexXor(encoded: String, step: Int): String {
            val chars = encoded.toCharArray()
            synchronized(IndexXorCipher.lock) {
                IndexXorCipher.step = step
                val decoded = CharArray(chars.size)
                IndexXorCipher.index = 0
                while (IndexXorCipher.index < chars.size) {
                    // Each char is XORed with index * step and then with the key; toChar keeps
                    // only the low 16 bits of the result.
                    decoded[IndexXorCipher.index] = ((chars[IndexXorCipher.index].code xor IndexXorCipher.index * IndexXorCipher.step).toLong()
                            xor INDEX_XOR_KEY).toInt().toChar()
                    IndexXorCipher.index++
                }
                return String(decoded)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodeBlocks(encoded: String, length: Int): String {
            // Works on two-char blocks, so the input length is expected to be even; length then
            // trims the output.
            val chars = encoded.toCharArray()
            synchronized(BlockCipher.lock) {
                val decoded = CharArray(chars.size)
                BlockCipher.index = 0
                val block = CharArray(2)
                while (BlockCipher.index < chars.size) {
                    block[0] = chars[BlockCipher.index]
                    block[1] = chars[BlockCipher.index + 1]
                    var sum = 58224
                    // Sixteen rounds undo an add, shift and XOR mix using four 16-bit key chars;
                    // sum starts at a fixed value and drops by a fixed step each round, and each
                    // half is cut back to 16 bits through toChar.
                    for (round in 0 until 16) {
                        val right = block[1].code
                        val left = block[0].code
                        val newRight = (right - ((left + sum) xor ((left shl 4) + BLOCK_KEY_C.code)
                                xor ((left ushr 5) + BLOCK_KEY_A.code))).toChar()
                        block[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + BLOCK_KEY_D.code)
                        block[0] = (left - (((newRight.code ushr 5) + BLOCK_KEY_B.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    decoded[BlockCipher.index] = block[0]
                    decoded[BlockCipher.index + 1] = block[1]
                    BlockCipher.index += 2
                }
                return String(decoded, 0, length)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodeFeistel(encoded: IntArray, length: Int): String {
            // Each pair of ints is one 64-bit block split into 32-bit halves; each block yields
            // four chars, and length trims the output.
            synchronized(FeistelCipher.lock) {
                val block = CharArray(4)
                val decoded = CharArray(encoded.size shl 1)
                // The schedule is cloned because swapKeySchedule rearranges it in place; calling
                // it before and after each block returns the clone to its starting order for the
                // next block.
                val keys = FEISTEL_KEYS.clone()
                FeistelCipher.index = 0
                while (FeistelCipher.index < encoded.size) {
                    block[0] = (encoded[FeistelCipher.index] shr 16).toChar()
                    block[1] = encoded[FeistelCipher.index].toChar()
                    block[2] = (encoded[FeistelCipher.index + 1] shr 16).toChar()
                    block[3] = encoded[FeistelCipher.index + 1].toChar()
                    FeistelCipher.left = (block[0].code shl 16) + block[1].code
                    FeistelCipher.right = (block[2].code shl 16) + block[3].code
                    FeistelCipher.swapKeySchedule(keys)
                    // Keys 0 to 15 feed one round each, and keys 16 and 17 are applied to the
                    // halves after the final swap.
                    for (round in 0 until 16) {
                        FeistelCipher.left = FeistelCipher.left xor keys[round]
                        FeistelCipher.right = FeistelCipher.roundFunction(FeistelCipher.left) xor FeistelCipher.right
                        val previousLeft = FeistelCipher.left
                        FeistelCipher.left = FeistelCipher.right
                        FeistelCipher.right = previousLeft
                    }
                    val previousLeft = FeistelCipher.left
                    FeistelCipher.left = FeistelCipher.right
                    FeistelCipher.right = previousLeft xor keys[16]
                    FeistelCipher.left = FeistelCipher.left xor keys[17]
                    block[0] = (FeistelCipher.left ushr 16).toChar()
                    block[1] = FeistelCipher.left.toChar()
                    block[2] = (FeistelCipher.right ushr 16).toChar()
                    block[3] = FeistelCipher.right.toChar()
                    FeistelCipher.swapKeySchedule(keys)
                    decoded[FeistelCipher.index shl 1] = block[0]
                    decoded[(FeistelCipher.index shl 1) + 1] = block[1]
                    decoded[(FeistelCipher.index shl 1) + 2] = block[2]
                    decoded[(FeistelCipher.index shl 1) + 3] = block[3]
                    FeistelCipher.index += 2
                }
                return String(decoded, 0, length)
            }
        }

        // Decodes an obfuscated string constant.
        fun decodeTable(encodedInts: IntArray?, encodedBytes: String?, encodedChars: String?, offset: Int): String {
            val chars = encodedChars?.toCharArray()
            val bytes = encodedBytes?.toByteArray(Charsets.ISO_8859_1)
            synchronized(TableCipher.lock) {
                val table = TABLE_CHARS
                // The bytes come from ISO-8859-1, one byte per char; Kotlin bytes are signed, and
                // offset is added before the table index is taken.
                if (TABLE_USES_BYTES) {
                    TableCipher.length = bytes!!.size
                    val decoded = CharArray(TableCipher.length)
                    TableCipher.index = 0
                    while (TableCipher.index < TableCipher.length) {
                        decoded[TableCipher.index] =
                            (table[bytes[TableCipher.length - 1 - TableCipher.index] + offset].code - TABLE_SHIFT).toChar()
                        TableCipher.index++
                    }
                    return String(decoded)
                }
                if (TABLE_USES_CHARS) {
                    TableCipher.length = chars!!.size
                    val decoded = CharArray(TableCipher.length)
                    TableCipher.index = 0
                    while (TableCipher.index < TableCipher.length) {
                        decoded[TableCipher.index] =
                            (table[chars[TableCipher.length - 1 - TableCipher.index].code - offset].code - TABLE_SHIFT).toChar()
                        TableCipher.index++
                    }
                    return String(decoded)
                }
                TableCipher.length = encodedInts!!.size
                val decoded = CharArray(TableCipher.length)
                TableCipher.index = 0
                while (TableCipher.index < TableCipher.length) {
                    decoded[TableCipher.index] =
                        (table[encodedInts[TableCipher.length - 1 - TableCipher.index] - offset].code - TABLE_SHIFT).toChar()
                    TableCipher.index++
                }
                return String(decoded)
            }
        }
    }
}
