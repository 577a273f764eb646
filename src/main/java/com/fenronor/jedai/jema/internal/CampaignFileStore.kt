/*
 * Keeps each campaign's downloaded zip, its eTag and its unpacked contents as files under one
 * injected directory, keyed by campaign identifier. saveArtifact and setETag write the files,
 * unpackArtifact extracts the zip into a directory named after the identifier and removes the zip,
 * hasArtifact looks only at that directory, and deleteArtifact removes all three. For identifier
 * "summer" the entries are summer.campaign.zip, summer.campaign.zip.etag and summer/.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

internal class CampaignFileStore @Inject constructor(
    @Named("jema_campaigns") private val campaignsDirectory: File
) : ArtifactStore {

    private val logger = JedAILogger.getLogger(CampaignFileStore::class.java)
    /**
     * Unpack failures go to this logger as well as the class logger; deleteArtifact logs only to
     * the class logger.
     */
    private val integrationLogger = JedAILogger.getLogger("Integration")

    /**
     * All three deletions are tried even when an earlier one fails, and failures are only logged.
     * A campaign with no zip or eTag on disk makes File.delete return false, so it logs errors but
     * never throws.
     */
    override fun deleteArtifact(campaignIdentifier: String) {
        logger.fine { "about to remove campaign artifacts: [$campaignIdentifier]" }

        if (!getZipFile(campaignIdentifier).delete()) {
            logger.error { "Failed to delete zip file for campaign $campaignIdentifier" }
        }

        if (!getETagFile(campaignIdentifier).delete()) {
            logger.error { "Failed to delete eTag file for campaign $campaignIdentifier" }
        }

        if (!FileUtils.deleteRecursive(File(campaignsDirectory, campaignIdentifier))) {
            logger.error { "Failed to delete directory for campaign $campaignIdentifier" }
        }
    }

    /**
     * True once a campaign has been unpacked; a zip that was saved but not yet unpacked does not
     * count.
     */
    override fun hasArtifact(campaignIdentifier: String): Boolean {
        return File(campaignsDirectory, campaignIdentifier).exists()
    }

    /**
     * Only writes the zip; unpackArtifact must run afterwards before hasArtifact reports the
     * campaign.
     */
    override fun saveArtifact(
        campaignIdentifier: String,
        artifactFileByteArray: ByteArray
    ): Boolean {
        return FileUtils.copyByteArrayToPath(
            getZipFile(campaignIdentifier).path,
            artifactFileByteArray
        )
    }

    override fun setETag(campaignIdentifier: String, eTag: String) {
        FileUtils.stringToFile(getETagFile(campaignIdentifier), eTag)
    }

    override fun getETag(campaignIdentifier: String): String {
        return FileUtils.fileToString(getETagFile(campaignIdentifier))
    }

    private fun getZipFile(campaignIdentifier: String): File {
        return File(campaignsDirectory, "$campaignIdentifier.campaign.zip")
    }

    private fun getETagFile(campaignIdentifier: String): File {
        return File(campaignsDirectory, "$campaignIdentifier.campaign.zip.etag")
    }


    /**
     * Unpacks the stored campaign zip into a fresh campaign directory and removes the zip.
     */
    override fun unpackArtifact(campaignIdentifier: String): Boolean {
        val campaignDirectory = File(campaignsDirectory, campaignIdentifier)
        val path = campaignDirectory.absolutePath
        val zipFile = getZipFile(campaignIdentifier)

        if (!zipFile.exists()) {
            val msg =
                "Failed to import campaign: Zip file does not exist $campaignIdentifier $path"
            logger.error { msg }
            integrationLogger.error { msg }
            return false
        }

        // Removing the old directory first keeps files from an earlier unpack out of the new
        // contents. On any early return here the zip stays on disk.
        if (campaignDirectory.exists() && !FileUtils.deleteRecursive(campaignDirectory)) {
            val msg = "Failed to delete campaign $campaignIdentifier $path"
            logger.error { msg }
            integrationLogger.error { msg }
            return false
        }

        // This uses mkdir, not mkdirs, so it fails if the campaigns directory itself does not
        // exist.
        if (!campaignDirectory.mkdir()) {
            val msg = "Failed to create campaign directory $campaignIdentifier $path"
            logger.error { msg }
            integrationLogger.error { msg }
            return false
        }
        // both steps always run; the zip is removed even when unpacking failed
        return unzipArtifact(zipFile, campaignDirectory) and deleteZipFile(zipFile)
    }


    private fun deleteZipFile(zipFile: File): Boolean {
        return try {
            zipFile.delete()
        } catch (e: Throwable) {
            val msg = "Failed to delete campaign zip ${zipFile.path}. ${e.message}"
            logger.error { msg }
            integrationLogger.error { msg }
            false
        }
    }

    private fun unzipArtifact(zipFile: File, targetDirectory: File): Boolean {
        return try {
            FileUtils.unzipFile(zipFile, targetDirectory)
            true
        } catch (e: IOException) {
            val msg = "Failed to unpack campaign ${zipFile.path}. ${e.message}"
            logger.error { msg }
            integrationLogger.error { msg }
            targetDirectory.deleteRecursively()
            false
        }
    }

}
