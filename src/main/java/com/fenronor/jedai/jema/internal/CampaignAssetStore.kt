/*
 * Copies or decompresses a campaign's notification sound from its downloaded campaign folder into
 * a per-campaign directory under the app's files directory, and finds those sounds and campaign
 * images again later. writeFile reads the sound reference from the stored campaign and resolves it
 * under homeDirectory. It checks the paths with isWithin, then either un-gzips a .gz file or
 * copies a .wav file into filesDir/campaign_assets/<campaignIdentifier>, and deletes the source.
 * getFile reads back from that directory, while readMap lists images straight from the campaign
 * folder under homeDirectory.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

internal class CampaignAssetStore @Inject constructor(
    private val context: Context,
    @param:Named("jema_campaigns") private val homeDirectory: File,
    private val campaignStore: CampaignStorage,
) : AssetLoader {

    private val logger = JedAILogger.getLogger(CampaignAssetStore::class.java)
    /**
     * Failures are reported to this shared "Integration" logger as well as the class logger.
     */
    private val integrationLogger = JedAILogger.getLogger("Integration")

    /**
     * IOException can come from canonicalising paths in isWithin; a missing campaign or sound, a
     * reference not prefixed with "asset", a malformed reference or a path outside homeDirectory
     * makes this a silent no-op.
     */
    @Throws(IOException::class)
    override fun writeFile(campaignIdentifier: String) {
        val campaign = campaignStore.getCampaign(campaignIdentifier)
        val notificationSound = campaign?.notification?.sound ?: return
        if (!notificationSound.startsWith("asset")) {
            return
        }
        val segments = notificationSound.split("://")
        if (segments.size != 2) {
            return
        }
        val fileName = segments.last()
        if (fileName.isEmpty()) {
            return
        }

        if (!ensureAssetDirectory(campaignIdentifier)) {
            return
        }

        // The source is homeDirectory/<campaign.identifier>/<fileName>; a fileName such as "../x"
        // resolves outside homeDirectory and is rejected by the check below.
        val filePath = resolveCampaignFile(campaign.identifier, fileName)
        if (!isWithin(homeDirectory, filePath)) {
            return
        }
        val filePathStr = filePath.path

        if (filePathStr.endsWith(".gz")) {
            val assetsPath = context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier)
            // The target drops the last extension, so "tone.wav.gz" becomes "tone.wav";
            // lastIndexOf cannot return -1 here because the name ends in ".gz".
            val assetFilePath = assetsPath.appendSegmentToPath(fileName.substring(0, fileName.lastIndexOf(".")))
            if (!isWithin(File(assetsPath), File(assetFilePath))) {
                return
            }
            val result = FileUtils.unGzipFile(filePath, File(assetFilePath))
            // The compressed source is deleted whether or not decompression succeeded.
            FileUtils.deleteRecursive(filePath)
            if (!result) {
                val errorMsg = "Prepare notification sound for campaign: ${campaignIdentifier} failed)"
                logger.error { errorMsg }
                integrationLogger.error { errorMsg }
            }
        } else if (filePathStr.endsWith(".wav")) {
            val assetPath = context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier).appendSegmentToPath(fileName)
            val assetsBase = File(
                context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier)
            )
            if (!isWithin(assetsBase, File(assetPath))) {
                return
            }
            FileUtils.copyFile(filePath.path, assetPath)
            FileUtils.deleteRecursive(filePath)
        }
    }

    override fun getFile(campaignIdentifier: String): File? {
        val basePath = context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier)
        val directory = File(basePath)

        if (!directory.exists()) return null

        // A file is returned only when exactly one entry name contains ".wav"; zero or several
        // matches, or a null listing, give null.
        return directory.list()
            ?.filter { it.contains(".wav") }
            ?.takeIf { it.size == 1 }
            ?.let {
                File(
                    context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier).appendSegmentToPath(it[0])
                )
            }
    }

    /**
     * Keys are bare file names and values are absolute paths; only .png and .jpeg names count, and
     * a missing folder gives an empty map because list() returns null.
     */
    override fun readMap(campaignIdentifier: String): HashMap<String, String> {
        val images = HashMap<String, String>()
        val directory = File(homeDirectory, campaignIdentifier)
        directory.list()
            ?.filter { fileName ->
                fileName.endsWith(".png") || fileName.endsWith(".jpeg")
            }
            ?.forEach { fileName -> images[fileName] = File(directory, fileName).absolutePath }
        return images
    }

    private fun ensureAssetDirectory(campaignIdentifier: String): Boolean {
        val assetPath = context.filesDir.path.appendSegmentToPath("campaign_assets").appendSegmentToPath(campaignIdentifier)

        val directory = File(assetPath)
        // Returns true if the directory already exists or mkdirs creates it; otherwise the failure
        // is logged to both loggers.
        if (!directory.exists() && !directory.mkdirs()) {
            val assetError = "Failed to create asset directory for campaign $campaignIdentifier"
            logger.error { assetError }
            integrationLogger.error { assetError }
            return false
        }
        logger.fine { "Asset directory for campaign $campaignIdentifier: $assetPath" }
        return true
    }

    /**
     * Walks up from the file's canonical parent and returns true when an ancestor equals the
     * canonical base, so ".." and symlinks are resolved first; for base /d and file /d/x/a.wav the
     * walk visits /d/x and then /d and succeeds, while a file equal to the base returns false
     * because the walk starts at its parent.
     */
    @Throws(IOException::class)
    private fun isWithin(base: File, file: File): Boolean {
        val basePath = base.canonicalFile
        var current: File? = file.canonicalFile.parentFile
        while (current != null) {
            if (current == basePath) return true
            current = current.parentFile
        }
        return false
    }

    /**
     * The joined path is not normalised here, so isWithin checks that it stays inside
     * homeDirectory.
     */
    private fun resolveCampaignFile(folder: String, name: String): File {
        return File(
            homeDirectory,
            "$folder/$name"
        )
    }

}
