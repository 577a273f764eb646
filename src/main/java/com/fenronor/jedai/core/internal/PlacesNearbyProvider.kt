/*
 * Finds the stored places near a device location by reading protobuf place files unpacked from a
 * zip archive into the places directory. loadArchive must run first so that the per-prefix files
 * and the optional manifest exist on disk. findNearbyPlaces reads the manifest into the shared
 * config, derives geohash prefixes from the location and its neighbors, and picks the V1 or V2
 * reader. Each reader loads one file per prefix, keeps the places whose geohash falls in the
 * neighborhood, fills empty fields from config defaults and turns them into GeofencePlace objects.
 * The companion builds file names at run time from packed tables.
 */
package com.fenronor.jedai.core.internal

import Places_v1.PlaceV1
import Places_v2.PlaceV2
import android.location.Location
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap
import java.util.HashSet

/**
 *  given a location - search for nearby places
 */
internal class PlacesNearbyProvider(
    private val config: PlacesPlaceProviderConfig,
    archiveDirectory: String,
    fenronorNetworkCallFactory: FenronorNetworkCallFactory
) : BaseFileDatasourceZipHelper(
    config,
    archiveDirectory,
    fenronorNetworkCallFactory
) {

    private val logger = JedAILogger.getLogger(PlacesNearbyProvider::class.java)

    /**
     * Returns true only if the unzip step was reached without an IOException; when the destination
     * neither exists nor can be created, nothing is unzipped and the result is false.
     */
    override fun loadArchive(archiveDirectory: String): Boolean {
        return try {
            val zipFile = File(archiveDirectory)
            // placesDirectory() is the same root that findNearbyPlaces and both loaders later read
            // from, so the archive must be unpacked here first.
            val destinationLocation = File(placesDirectory())

            // Destination exists - unzip into it
            if (destinationLocation.exists()) {
                // An existing directory is reused as is, so files already in it stay unless the
                // archive overwrites them.
                unzipArchive(zipFile, destinationLocation)
            }
            // else - create dir and unzip
            else if (destinationLocation.mkdirs()) {
                unzipArchive(zipFile, destinationLocation)
            } else {
                logger.error { "Failed to create destination dir at $destinationLocation" }
                false
            }

        } catch (e: IOException) {
            // Any IOException thrown while unzipping ends up here, so callers see false rather
            // than an exception.
            logger.error { "Failed to load zip from $archiveDirectory" }
            false
        }
    }

    /**
     * Reports success once FileUtils.unzipFile returns; failures only reach the caller as
     * exceptions, which loadArchive catches.
     */
    private fun unzipArchive(zipFile: File, destinationLocation: File): Boolean {
        FileUtils.unzipFile(zipFile, destinationLocation)
        return true
    }

    /**
     * Method to find nearby places for a given location
     *
     * @param location where the user is
     * @return List of GeofencePlace  if there are places nearby else empty list
     *
     */
    override fun findNearbyPlaces(location: Location): List<GeofencePlace> {
        // Load manifest to check current version. If unavailable - continue anyways.
        val manifestPath = appendSegmentToPath(placesDirectory(), decodeCharString(11 + View.LAYOUT_DIRECTION_LTR, 53.toByte(), ""))
        // The manifest file name is decoded at run time by decodeCharString and placed directly
        // under the places directory.
        val manifestFile = File(manifestPath)
        if (manifestFile.exists()) {
            val manifest =
                PlaceV2.Manifest.parseFrom(FileInputStream(manifestFile))
            // These writes change the shared config, and size1 and size2 must be set before the
            // prefix trimming below uses them. Without a manifest, the values already in config
            // are used.
            config.version = manifest.version
            config.size1 = manifest.size1
            config.size2 = manifest.size2
        } else {
            logger.warning { "No manifest file at path $manifestPath" }
        }

        // Geohash of precision 5 for the location, together with its neighbors
        val currentGeohash = GeoHash.encode(location, 5)
        // Adding the location's own hash to its neighbors gives up to nine precision-5 cells; the
        // set removes repeats.
        val neighboringHashes = (GeoHash.neighbors(currentGeohash) + currentGeohash).toHashSet()
        // Trim each hash to size1+size2 chars, keeping only distinct prefixes
        val distinctPrefixes = neighboringHashes.map {
            // size1 + size2 must not exceed 5, the length of each hash. With size1 = 2 and size2 =
            // 1, the hash "u4pru" becomes "u4p", and cells that share that prefix map to a single
            // file.
            it.substring(
                0,
                config.size1 + config.size2
            )
        }.toHashSet()

        // Manifest version 2 uses the V2 place format
        return if (config.version == 2) {
            // Any version other than 2, including a missing manifest, uses the V1 reader.
            placesV2ToGeofences(neighboringHashes, distinctPrefixes, location)
        } else {
            placesToGeofences(neighboringHashes, distinctPrefixes, location)
        }

    }

    /**
     * Turns the V1 places into GeofencePlace objects, each built from its center, radius, type and
     * brand fields.
     */
    @Suppress("DEPRECATION")
    private fun placesToGeofences(
        neighboringHashes: HashSet<String>,
        distinctPrefixes: java.util.HashSet<String>,
        location: Location
    ): List<GeofencePlace> = loadPlacesV1(neighboringHashes, distinctPrefixes).values.map {
        GeofencePlace(
            it.id,
            it.name,
            GeofencePoint(Point(it.latitude, it.longitude), it.radius),
            if (it.hasPolygon() && it.polygon.pointsList.size > 2) {
                // A polygon is attached only when it has at least three vertices; otherwise the
                // place is described by its circle alone.
                Polygon.Builder()
                    .addVerticesArray(it.polygon.pointsList.map { v ->
                        Point(
                            v.latitude,
                            v.longitude
                        )
                    })
                    .build()
            } else null,
            it.type,
            it.brandId,
            it.brandName
        )
    }.let {
        // An empty result is logged and replaced by a fresh empty list; a non-empty one is logged
        // with each place's name and center and returned unchanged.
        if (it.isEmpty()) {
            logger.fine { "Didn't find any place nearby to current location: $location" }
            emptyList<GeofencePlace>()
        } else {
            val placeDescriptions = it.map { place ->
                "${place.name}${place.geofencePoint?.center?.latitude}${place.geofencePoint?.center?.longitude}\n"
            }
            logger.fine { "Found nearby geofence places at location $location $placeDescriptions " }
            it
        }
    }

    /**
     * Returns the matching places keyed by id. A place found in more than one file ends up as a
     * single entry, and the last one read wins.
     */
    private fun loadPlacesV1(neighboringHashes: HashSet<String>, distinctPrefixes: java.util.HashSet<String>): HashMap<String, PlaceV1.Place> {
        val geofences = hashMapOf<String, PlaceV1.Place>()
        // Read the places file of each distinct prefix
        distinctPrefixes.forEach { prefix ->

            // Directory from the first size1 chars, file from the next size2 chars
            val dir = prefix.substring(0, config.size1)
            val file = prefix.substring(config.size1, config.size1 + config.size2)
            val filePath = appendExtensionToFilePath(
                appendSegmentToPath(
                    appendSegmentToPath(
                        placesDirectory(),
                        dir
                    ), file
                ), decodeString(
                    MotionEvent.axisFromString("") - 1473505625,
                    (ViewConfiguration.getEdgeSlop() shr 16) - 103,
                    ((Process.getThreadPriority(0) + 20) shr 6).toByte(),
                    TextUtils.getTrimmedLength("") - 1120814391,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort()
                )
            )
            // A prefix with no file on disk is skipped, so a partial archive still returns the
            // places from the other prefixes.
            if (!File(filePath).exists()) {
                logger.warning { "No file for path: $filePath" }
                return@forEach
            }
            try {
                // Places read before a parse error in the same file stay in the map, because each
                // one is added as soon as it passes the filter.
                PlaceV1.Places.parseFrom(FileInputStream(filePath)).placesList.forEach { placeProto ->
                    val geohash = placeProto.geohash
                    // One file can cover cells outside the neighborhood, so each place is checked
                    // again at full precision-5 resolution.
                    val nearbyGeohashPrefix =
                        geohash.substring(0, 5)
                    // Keep only places whose 5-char geohash prefix is one of the neighboring hashes
                    if (neighboringHashes.contains(nearbyGeohashPrefix)) {
                        // Protobuf messages are immutable, so defaults are applied on a builder
                        // copy of the parsed place.
                        val updatedPlaceBuilder = PlaceV1.Place.newBuilder(placeProto)
                        if (placeProto.name.isNullOrEmpty()) {
                            // Only empty fields take the config default, and a null default
                            // becomes the empty string.
                            updatedPlaceBuilder.setName(config.defaultPlaceName ?: "")
                        }
                        if (placeProto.type.isNullOrEmpty()) {
                            updatedPlaceBuilder.setType(config.defaultPlaceType ?: "")
                        }
                        if (placeProto.brandId.isNullOrEmpty()) {
                            updatedPlaceBuilder.setBrandId(config.defaultPlaceBrandId ?: "")
                        }
                        if (placeProto.brandName.isNullOrEmpty()) {
                            updatedPlaceBuilder.setBrandName(config.defaultPlaceBrandName ?: "")
                        }
                        geofences[placeProto.id] = updatedPlaceBuilder.build()
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading one file is logged, and the loop moves on to the
                // next prefix.
                logger.error { "Read nearest places failed and threw an exception ${e.message}" }
            }
        }
        return geofences
    }

    /**
     * Has the same mapping, polygon rule and logging as placesToGeofences, applied to PlaceV2
     * messages from loadPlacesV2.
     */
    @Suppress("DEPRECATION")
    private fun placesV2ToGeofences(neighboringHashes: HashSet<String>, distinctPrefixes: java.util.HashSet<String>, location: Location): List<GeofencePlace> = loadPlacesV2(neighboringHashes, distinctPrefixes).values.map {
        GeofencePlace(
            it.id,
            it.name,
            GeofencePoint(Point(it.latitude, it.longitude), it.radius),
            if (it.hasPolygon() && it.polygon.pointsList.size > 2) {
                Polygon.Builder()
                    .addVerticesArray(it.polygon.pointsList.map { v ->
                        Point(
                            v.latitude,
                            v.longitude
                        )
                    })
                    .build()
            } else null,
            it.type,
            it.brandId,
            it.brandName
        )
    }.let {
        if (it.isEmpty()) {
            logger.fine { "Didn't find any place nearby to current location: $location" }
            emptyList<GeofencePlace>()
        } else {
            val placeDescriptions = it.map { place ->
                "${place.name}${place.geofencePoint?.center?.latitude}${place.geofencePoint?.center?.longitude}\n"
            }
            logger.fine { "Found nearby geofence places at location $location $placeDescriptions " }
            it
        }
    }

    /**
     * Works like loadPlacesV1 but parses PlaceV2 files; the file extension comes from decodeString
     * called with different arguments.
     */
    private fun loadPlacesV2(neighboringHashes: HashSet<String>, distinctPrefixes: java.util.HashSet<String>): HashMap<String, PlaceV2.Place> {
        val geofences = hashMapOf<String, PlaceV2.Place>()
        // Read the places file of each distinct prefix
        distinctPrefixes.forEach { prefix ->

            // Directory from the first size1 chars, file from the next size2 chars
            val dir = prefix.substring(0, config.size1)
            val file = prefix.substring(config.size1, config.size1 + config.size2)
            // Builds the path from the same dir and file split as the V1 reader, under the same
            // places directory.
            val filePath = appendExtensionToFilePath(
                appendSegmentToPath(
                    appendSegmentToPath(
                        placesDirectory(),
                        dir
                    ), file
                ), decodeString(
                    -1473505627 - KeyEvent.getModifierMetaStateMask().toByte(),
                    -104 - ExpandableListView.getPackedPositionChild(0L),
                    TextUtils.getTrimmedLength("").toByte(),
                    AndroidCharacter.getMirror('0').code - 1120814439,
                    0
                )
            )

            if (!File(filePath).exists()) {
                logger.warning { "No file for path: $filePath" }
                return@forEach
            }
            try {
                // Here too, places read before a parse failure are kept, and the failure is logged
                // below.
                PlaceV2.Places.parseFrom(FileInputStream(filePath)).placesList.forEach { placeProto ->
                    val geohash = placeProto.geohash
                    val nearbyGeohashPrefix =
                        geohash.substring(0, 5)
                    // Keep only places whose 5-char geohash prefix is one of the neighboring hashes
                    if (neighboringHashes.contains(nearbyGeohashPrefix)) {
                        val updatedPlaceBuilder = PlaceV2.Place.newBuilder(placeProto)
                        if (placeProto.name.isNullOrEmpty()) {
                            updatedPlaceBuilder.setName(config.defaultPlaceName ?: "")
                        }
                        if (placeProto.type.isNullOrEmpty()) {
                            updatedPlaceBuilder.setType(config.defaultPlaceType ?: "")
                        }
                        if (placeProto.brandId.isNullOrEmpty()) {
                            updatedPlaceBuilder.setBrandId(config.defaultPlaceBrandId ?: "")
                        }
                        if (placeProto.brandName.isNullOrEmpty()) {
                            updatedPlaceBuilder.setBrandName(config.defaultPlaceBrandName ?: "")
                        }
                        // Keying by id merges duplicate places across prefix files, so the last
                        // copy read replaces earlier ones.
                        geofences[placeProto.id] = updatedPlaceBuilder.build()
                    }
                }
            } catch (e: Exception) {
                logger.error { "Read nearest places failed and threw an exception ${e.message}" }
            }
        }
        return geofences
    }

    /**
     * Holds the packed tables and the key values shared by both string decoders used to build file
     * names.
     */
    companion object {
        /**
         * Added to firstChar in decodeString to give the first decoded character.
         */
        private var keyOffset: Int = 1120814503
        /**
         * Read by decodeString only when byteTable is null.
         */
        private var shortTable: ShortArray? = null
        /**
         * Read by decodeString whenever it is non-null, in preference to shortTable.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        /**
         * Added to every index that decodeString uses in the active table.
         */
        private var tableOffset: Int = 1473505686
        /**
         * Added to lengthSeed to get the output length, and to a stored table entry when the
         * length is read from the table.
         */
        private var baseIndex: Int = 102
        /**
         * Square substitution grid read by decodeCharString, indexed as row * width + column.
         */
        private var charTable: CharArray = charArrayOf()
        /**
         * Its code gives the grid width in decodeCharString.
         */
        private var charKey: Char = 5.toChar()

        // Decodes a string stored as running character deltas in the byte or short table
        private fun decodeString(offset: Int, lengthSeed: Int, key: Byte, firstChar: Int, shift: Short): String {
            // Rebuilds a string from a first character plus running deltas read from a table,
            // using the byte table when present and the short table otherwise.
            val builder = StringBuilder()
            // A sum of -1 means the length is stored in the table at tableOffset + offset rather
            // than passed in.
            var length = lengthSeed + baseIndex
            var extra = 0
            if (length == -1) {
                extra = 1
            }
            // When the length comes from the table, extra = 1 moves the delta reads one slot past
            // that stored length entry.
            if (extra != 0) {
                val bytes = byteTable
                length = if (bytes != null) {
                    (bytes[tableOffset + offset] + baseIndex).toByte().toInt()
                } else {
                    (shortTable!![tableOffset + offset] + baseIndex).toShort().toInt()
                }
            }
            if (length > 0) {
                // Deltas are read downward from the highest index, so the string is stored in
                // reverse order in the table.
                var index = offset + length - 2 + tableOffset + extra
                // The first character comes straight from firstChar + keyOffset and uses no table
                // entry.
                var current = (firstChar + keyOffset).toChar()
                builder.append(current)
                var previous = current
                var count = 1
                while (count < length) {
                    val bytes = byteTable
                    current = if (bytes != null) {
                        // Each next character is the previous character plus (entry + shift),
                        // narrowed to the table's type and XORed with key. A length of 3 reads two
                        // entries, at index and index - 1.
                        val value = bytes[index--]
                        (previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = shortTable!![index--]
                        (previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(current)
                    previous = current
                    count++
                }
            }
            return builder.toString()
        }

        // Decodes a string whose characters were substituted in pairs through the char table
        private fun decodeCharString(length: Int, key: Byte, source: String?): String {
            // Reverses a two-character substitution over charTable and then XORs every character
            // with 0x359a; source must hold at least length characters.
            val chars = source?.toCharArray()
            val table = charTable
            // Character codes are split into a row (code / width) and a column (code % width) on
            // this width.
            val width = charKey.code
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length, the last character is outside the pairs and is only shifted down
            // by key.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = chars!![pairedLength] - key.toInt()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                var position = 0
                while (position < pairedLength) {
                    val first = chars!![position]
                    val second = chars[position + 1]
                    // Identical pairs are not looked up in the table; both characters are just
                    // shifted down by key.
                    if (first == second) {
                        result[position] = first - key.toInt()
                        result[position + 1] = second - key.toInt()
                    } else {
                        var firstRow = first.code / width
                        var firstColumn = first.code % width
                        var secondRow = second.code / width
                        var secondColumn = second.code % width
                        // Characters in the same column each move up one row, wrapping from row 0
                        // to the last row.
                        if (firstColumn == secondColumn) {
                            firstRow = (firstRow + width - 1) % width
                            secondRow = (secondRow + width - 1) % width
                            result[position] = table[firstRow * width + firstColumn]
                            result[position + 1] = table[secondRow * width + secondColumn]
                        } else if (firstRow == secondRow) {
                            firstColumn = (firstColumn + width - 1) % width
                            secondColumn = (secondColumn + width - 1) % width
                            result[position] = table[firstRow * width + firstColumn]
                            result[position + 1] = table[secondRow * width + secondColumn]
                        } else {
                            // Otherwise each character takes the other's column and keeps its own
                            // row.
                            result[position] = table[firstRow * width + secondColumn]
                            result[position + 1] = table[secondRow * width + firstColumn]
                        }
                    }
                    position += 2
                }
            }
            // The final XOR runs over every position, including the unpaired last one.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            return String(result)
        }
    }
}
