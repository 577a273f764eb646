/*
 * Keeps the campaign manifest as JSON in manifest.json inside homeDirectory, with the ETag string
 * stored beside it in manifest.json.etag. getManifest and saveManifest catch every exception and
 * log it to both loggers, so callers get null or a skipped write instead of an error.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Manifest
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.json.Json

class ManifestFileStore @Inject constructor(
    @param:Named("jema_campaigns") private val homeDirectory: File
) : ManifestStore {

    private val logger = JedAILogger.getLogger(ManifestFileStore::class.java)
    private val manifestFile = File(homeDirectory, "manifest.json")
    private val etagFile = File(homeDirectory, "manifest.json.etag")
    private val integrationLogger = JedAILogger.getLogger("Integration")
    /**
     * Decoding ignores unknown keys, while saveManifest encodes with the default Json instance.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }
    override fun hasManifest() = manifestFile.exists()
    override fun getManifest(): Manifest? {
        try {
            // Null file content skips decoding and falls through to return null, as does any read
            // or parse exception.
            FileUtils.fileToString(manifestFile)?.let {
                return json.decodeFromString(Manifest.serializer(), it)
            }
        } catch (e: Exception) {
            val errorMessage = "Failed to load manifest ${manifestFile.path}. ${e.message}"
            logger.error { errorMessage }
            integrationLogger.error { errorMessage }
        }
        return null
    }

    override fun getETag() = FileUtils.fileToString(etagFile)

    override fun setETag(eTag: String) {
        FileUtils.stringToFile(etagFile, eTag)
    }

    override fun saveManifest(manifest: Manifest) {
        try {
            // The directory is created before writing here; setETag makes no such check.
            if (!homeDirectory.exists()) {
                homeDirectory.mkdirs()
            }
            FileUtils.stringToFile(
                manifestFile,
                Json.encodeToString(Manifest.serializer(), manifest)
            )
        } catch (exception: Exception) {
            val errorMessage = "Failed to Store manifest $manifest. ${exception.message}"
            logger.error { errorMessage }
            integrationLogger.error { errorMessage }
        }
    }
}
