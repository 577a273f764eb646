/*
 * Stores campaigns as directories under an injected home directory, each holding a campaign.json
 * and a script.js, and keeps the set of pending ids in shared preferences. getCampaign checks an
 * in-memory map first and otherwise decodes campaign.json, which also fills the map;
 * evictFromCache drops one entry again. removeCampaign chains several steps: it evicts, takes the
 * id out of the pending set, deletes the artifact, then looks the campaign up to delete its
 * geofence provider files. getCampaignIds deletes the artifact of every plain top-level entry that
 * is not pending and returns those ids.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.jema.campaign.models.CampaignProvider
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class CampaignStoreImpl @Inject constructor(
    private val sharedPreferencesFactory: ISharedPreferencesFactory,
    private val context: Context,
    @Named("jema_campaigns") private val homeDirectoryFile: File,
    private val artifactStore: ArtifactStore,
) : CampaignStorage {

    private val logger = JedAILogger.getLogger(CampaignStoreImpl::class.java)
    /**
     * Load and decode failures are written both to this class's logger and to the shared
     * "Integration" logger.
     */
    private val integrationLogger = JedAILogger.getLogger("Integration")

    // A lookup cache of campaigns by id
    private val campaignCache: MutableMap<String, Campaign> = mutableMapOf()
    /**
     * With ignoreUnknownKeys, extra fields in campaign.json do not make decoding fail.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Returns null when the file yields no text or decoding throws; in both cases the final "No
     * json artifact" line is logged. The entry is cached under the decoded campaign's own
     * identifier, so if it differs from the requested one, later getCampaign calls for the
     * requested id still read the file.
     */
    private fun loadCampaignFromArtifact(identifier: String): Campaign? {
        logger.info { "Loading campaign $identifier from json artifact" }
        val jsonFile = File(getCampaignDirectory(identifier), "campaign.json")
        try {
            FileUtils.fileToString(jsonFile)?.let { jsonString ->
                val campaign = json.decodeFromString<Campaign>(jsonString)
                logger.info { "Saving campaign $identifier in local cache" }
                //Save the campaign in the local cache
                campaignCache[campaign.identifier] = campaign
                return campaign
            }
        } catch (e: Exception) {
            logger.error { "Failed to load campaign $identifier. (" + e.message + ")" }
            integrationLogger.error { "Failed to load campaign $identifier. (" + e.message + ")" }
        }
        // Reached both when the file gave no text and after a caught exception.
        logger.info { "No json artifact was found for campaign: $identifier" }
        return null
    }

    /**
     * Retrieve the service campaigns under the given campaign identifier,
     * read each campaign.json and return their identifiers
     */
    override fun getServiceCampaignIds(identifier: String): Set<String> {
        // Lists the services folder under the given identifier; its child folders match the layout
        // getCampaignDirectory builds for "purpose_id" ids. The result holds the identifiers
        // decoded from each campaign.json, not the folder names.
        val folder = File(homeDirectoryFile.absolutePath, identifier.appendSegmentToPath("services"))
        if (!folder.exists()){
            return emptySet()
        }
        val campaignTags = mutableSetOf<String>()
        logger.info { "This campaign $identifier has ${folder.listFiles()?.size} services campaigns" }
        folder.listFiles()?.forEach { file ->
            val campaignFile = File("$file/campaign.json")
            if (campaignFile.exists()) {
                FileUtils.fileToString(campaignFile)?.let {
                    // A file that fails to decode is logged and skipped, so one bad service
                    // campaign does not stop the rest.
                    runCatching { json.decodeFromString<Campaign>(it) }.onSuccess { response ->
                        campaignTags.add(response.identifier)
                    }.onFailure { exception ->
                        logDecodeError(campaignFile, exception)
                    }
                }
            }
        }
        return campaignTags
    }

    override fun evictFromCache(identifier: String) {
        logger.info { "removeFromLocalCache: $identifier" }
        if (campaignCache.containsKey(identifier)) {
            //Remove from cache
            campaignCache.remove(identifier)
        }
    }

    override fun removeCampaign(campaignIdentifier: String) {
        evictFromCache(campaignIdentifier)
        // minus builds a new set, leaving the set read from preferences unmodified as
        // SharedPreferences requires.
        this.setPendingIds(getPendingIds().minus(campaignIdentifier))

        // Remove the artifacts
        artifactStore.deleteArtifact(campaignIdentifier)

        // Remove geofences provided files
        removeGeofenceFiles(campaignIdentifier)
    }

    /**
     * Ids with exactly one underscore are service campaigns: "promo_42" maps to
     * home/promo/services/42, while "abc" or "a_b_c" (three parts) map to home/abc and home/a_b_c.
     */
    override fun getCampaignDirectory(campaignIdentifier: String): String {
        val split = campaignIdentifier.split("_")

        //campaignPurpose_campaignId
        return if (split.isNotEmpty() && split.size == 2) {
            val purpose = split[0]
            val campaignId = split[1]
            homeDirectoryFile.path.appendSegmentToPath(purpose)
                .appendSegmentToPath("services")
                .appendSegmentToPath(campaignId)
        } else {
            homeDirectoryFile.toString().appendSegmentToPath(campaignIdentifier)
        }
    }

    override fun readScript(campaign: Campaign): String? {
        val campaignState = getCampaignDirectory(campaign.identifier)
        val file = File(campaignState, "script.js")
        return FileUtils.fileToString(file)
    }

    /**
     * Only Places and Geojson providers are deleted; each file is named
     * identifier.ruleId.providerName, for example "abc.r1.home" for campaign "abc", rule "r1",
     * provider "home".
     */
    private fun removeGeofenceFiles(identifier: String) {
        getCampaign(identifier)?.let { campaign ->
            for (rule in campaign.rules) {
                rule.prerequisites?.geofenceProviders?.forEach { provider ->
                    if (provider.type == CampaignProvider.ProviderGeoJsonSource.Places.value ||
                        provider.type == CampaignProvider.ProviderGeoJsonSource.Geojson.value
                    ) {
                        val providerFileName = rule.identifier + "." + provider.name
                        val providerFullFileName = identifier + "." + providerFileName
                        val geofencePath: String =
                            context.cacheDir.absolutePath + "/com.fenronor.jedai.geofence"
                        FileUtils.deleteRecursive(File(geofencePath + providerFullFileName))
                    }
                }
            }
        }
    }

    override fun getCampaign(campaignIdentifier: String): Campaign? {
        // A cache miss falls through to the json file, which caches the result on success.
        return campaignCache[campaignIdentifier] ?: loadCampaignFromArtifact(campaignIdentifier)
    }

    override fun clearCampaigns() {
        // Only the files go; the in-memory cache and the pending set in preferences are left as
        // they are, so getCampaign can still return cached campaigns.
        FileUtils.deleteRecursive(homeDirectoryFile)
    }

    override fun getPendingIds(): Set<String> {
        val sharedPreferences =
            sharedPreferencesFactory.getPreferences(context, "ActiveCampaignIdsStore")
        // The preferences file and the key share the name "ActiveCampaignIdsStore"; a missing set
        // yields a new empty set.
        return sharedPreferences.getStringSet("ActiveCampaignIdsStore", null) ?: HashSet()
    }

    /**
     * Only entries whose file name contains no "." are considered. Each such id that is not
     * pending has its artifact deleted and is returned. The pending set is re-read for every
     * entry.
     */
    override fun getCampaignIds(): Set<String> {
        val listFiles = homeDirectoryFile.listFiles()
        return if (!listFiles.isNullOrEmpty()) {
            val ids = HashSet<String>()
            listFiles.forEach { file ->
                val path = file.name
                path.split(".").let {
                    val filePathSize = it.size
                    // A name such as "abc" splits into one part and is handled, while "abc.json"
                    // splits into two and is skipped.
                    if (filePathSize == 1) {
                        val campaignId = it.first()
                        if (!getPendingIds().contains(campaignId)) {
                            // There is an artifact NOT in the pending list, so we can delete it
                            artifactStore.deleteArtifact(campaignId)
                            ids.add(campaignId)
                        }
                    }
                }
            }
            ids
        } else {
            // Covers both an empty directory and listFiles returning null.
            logger.fine { "No files at path ${homeDirectoryFile.absolutePath}" }
            emptySet()
        }
    }

    override fun setPendingIds(campaignIdentifiers: Set<String>) {
        logger.fine { "about to store active campaigns: [$campaignIdentifiers]" }
        // apply writes asynchronously, but the in-memory preferences update at once, so a
        // following getPendingIds sees the new set.
        sharedPreferencesFactory.getPreferences(context, "ActiveCampaignIdsStore").edit()
            .putStringSet("ActiveCampaignIdsStore", campaignIdentifiers).apply()
    }

    private fun logDecodeError(campaignFile: File, it: Throwable) {
        "Failed to decode service campaign $campaignFile. Error: ${it.message}".apply {
            // The message is built once and sent unchanged to both loggers.
            logger.error(this)
            integrationLogger.error(this)
        }
    }

}
