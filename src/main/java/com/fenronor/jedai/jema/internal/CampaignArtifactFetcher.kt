/*
 * Downloads one campaign's artifact bytes and keeps them in an ArtifactStore along with the eTag
 * that came with them. fetchArtifact first rejects unusable URLs. It then skips the network when
 * an artifact is stored and its stored eTag equals the manifest's eTag. Otherwise it sends a GET,
 * which is conditional when a stored eTag exists, and blocks until the call finishes. CHANGED
 * results only after the non-empty payload is saved and the response's eTag is written, in that
 * order. Every outcome becomes an ArtifactDownloadResult carrying the campaign, and each message
 * goes to both the class logger and the shared "Integration" logger.
 */
package com.fenronor.jedai.jema.internal

import android.util.Patterns
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.internal.FetchStatus.CHANGED
import com.fenronor.jedai.jema.internal.FetchStatus.ERROR
import com.fenronor.jedai.jema.internal.FetchStatus.NOT_CHANGED

internal class CampaignArtifactFetcher(
    private val artifactStore: ArtifactStore,
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val debugEventCollector: DebugEventCollector,
) {
    private val logger: JedAILogger = JedAILogger.getLogger(CampaignArtifactFetcher::class.java)
    private val integrationLogger: JedAILogger = JedAILogger.getLogger("Integration")

    fun fetchArtifact(campaign: ManifestCampaign): ArtifactDownloadResult {
        val campaignUrl = campaign.url
        val campaignIdentifier = campaign.identifier
        if (campaignUrl.isEmpty() ||
            !Patterns.WEB_URL.matcher(campaignUrl)
                .matches() && !campaignUrl.startsWith("http://localhost:")
        ) {
            val message = "Invalid url: $campaignUrl for campaign $campaignIdentifier artifact"
            logger.error({ message })
            integrationLogger.error({ message })
            return ArtifactDownloadResult(ERROR, campaign)
        }

        // Check if there is already an artifact saved under this identifier, and its eTag.
        val hasStoredArtifactAlready =
            artifactStore.hasArtifact(campaignIdentifier) // already there
        val eTagOfStoredArtifact =
            artifactStore.getETag(campaignIdentifier) // eTag info of the artifact already

        // Compare the stored eTag with the one from the manifest, and decide whether we need to update.
        if (hasStoredArtifactAlready && eTagOfStoredArtifact == campaign.etag) {
            val message = "Campaign artifact not modified [$campaignIdentifier]. Do nothing"
            logger.finest({ message })
            integrationLogger.finest({ message })
            return ArtifactDownloadResult(NOT_CHANGED, campaign)
        }

        // if there is no artifact -> non-conditional GET
        // if there is an artifact with an eTag -> use conditional GET
        val request = GetRequest(campaignUrl)
        // If-None-Match is sent only when an artifact is stored and its eTag is non-empty. With no
        // stored artifact the request is unconditional, so the server is asked for the full body.
        if (hasStoredArtifactAlready && !eTagOfStoredArtifact.isNullOrEmpty()) {
            request.addHeader(
                "If-None-Match",
                eTagOfStoredArtifact
            )
        }
        // A no-cache request asks caches along the way to revalidate with the server rather than
        // serve a stored copy.
        request.addHeader("Cache-Control", "No-Cache")

        val future = networkCallFactory.createCall(request)
            .executeBinaryPayload()
        try {
            // get() blocks the calling thread. Any exception it throws lands in the catch below
            // and yields ERROR.
            val response = future.get()
            val fetchStatus = FetchStatus.fetchStatusFromCode(response.responseCode)
            when (fetchStatus) {
                NOT_CHANGED -> {
                    // The server reports the artifact as unchanged although the manifest's eTag differs.
                    val message =
                        "Campaign artifact not modified [$campaignIdentifier], but eTag differs: " +
                                "server = ${response.etag} | manifest = ${campaign.etag}."
                    logger.fine { message }
                    integrationLogger.fine({ message })
                    return ArtifactDownloadResult(fetchStatus, campaign)
                }

                CHANGED -> {
                    val message = "Campaign artifact received [$campaignIdentifier]."
                    logger.fine { message }
                    integrationLogger.fine({ message })
                    val receivedPayload: ByteArray? = response.binaryPayload

                    // Store the received artifact if it is not empty.
                    val updateSuccess =
                        receivedPayload?.takeIf { it.isNotEmpty() }?.let { nonEmptyByteArray ->
                            artifactStore.saveArtifact(campaignIdentifier, nonEmptyByteArray)
                        }
                    // updateSuccess is null for a null or empty payload and otherwise is whatever
                    // saveArtifact returns. Only true continues; anything else falls through to
                    // the ERROR return.
                    if (updateSuccess == true) {
                        // Store the eTag received with the artifact.
                        val etagFromRequest = response.etag
                        // With no eTag in the response, the bytes stay saved but no eTag is
                        // written, and the method still ends in ERROR.
                        etagFromRequest?.let {
                            artifactStore.setETag(
                                campaignIdentifier,
                                it
                            )
                            // Sanity check: the eTag here should be the same as the eTag received in the manifest.
                            if (campaign.etag != response.etag) {
                                logger.error {
                                    "${campaignIdentifier} has difference in eTags: " +
                                            "manifest = ${campaign.etag} | server = ${response.etag}"
                                }
                            }
                            // runCatching keeps a failing debug counter from turning a saved
                            // download into ERROR.
                            kotlin.runCatching {
                                debugEventCollector.onCountableEvent("campaignsDownloadCount")
                            }.onFailure { throwable ->
                                logger.error { "Failed to send debug event: ${throwable.message}" }
                            }
                            // This return leaves fetchArtifact directly from inside the inline let
                            // lambda.
                            return ArtifactDownloadResult(fetchStatus, campaign)
                        }
                    }

                    val failureMessage =
                        "Campaign artifact download failed [$campaignIdentifier]. (No Payload)" // will be ERROR
                    logger.fine { failureMessage }
                    integrationLogger.finest { failureMessage }
                }

                else -> {
                    val message =
                        "Campaign artifact download failed [$campaignIdentifier]. (${"httpStatus:${response.responseCode}"})"
                    // This counter call is not wrapped. If it throws, the outer catch still
                    // returns ERROR.
                    debugEventCollector.onCountableEvent("campaignsDownloadFailuresCount")
                    logger.error({ message })
                    integrationLogger.error({ message })
                }
            }

            // Shared ERROR exit for a CHANGED response that could not be stored and for any status
            // other than CHANGED or NOT_CHANGED.
            return ArtifactDownloadResult(ERROR, campaign)
        } catch (e: Exception) {
            val message =
                "Campaign artifact download failed [$campaignIdentifier]. (${e.message})"
            logger.error({ message })
            integrationLogger.error({ message })
            return ArtifactDownloadResult(ERROR, campaign)
        }
    }
}
