/*
 * Downloads the campaigns manifest as text with a GET whose path joins the trigger URL, the API
 * key, the sync URL and "manifest.json", and turns the outcome into a ManifestDownloadResult. The
 * caller passes the eTag it last stored, and a non-empty one makes the request conditional.
 * FetchStatus.fetchStatusFromCode classifies the response. CHANGED is returned only with both a
 * payload and an eTag, which the caller can keep for its next request. Exceptions inside the try
 * become ERROR, or NOT_AVAILABLE when caused by a FileNotFoundException.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import com.fenronor.jedai.jema.internal.FetchStatus.CHANGED
import com.fenronor.jedai.jema.internal.FetchStatus.ERROR
import com.fenronor.jedai.jema.internal.FetchStatus.NOT_AVAILABLE
import com.fenronor.jedai.jema.internal.FetchStatus.NOT_CHANGED
import java.io.FileNotFoundException

/**
 * Handles the download of the manifest file.
 */
internal class ManifestFetcher(
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val urlFactory: JemaUrlFactory,
) {
    private val logger = JedAILogger.getLogger(ManifestFetcher::class.java)
    private val integrationLogger: JedAILogger = JedAILogger.getLogger("Integration")

    /**
     * Downloads the manifest file, and returns the payload and its eTag in case of success.
     */
    fun fetchManifest(
        eTagToUseInHttpRequest: String?, // only used for conditional GET
    ): ManifestDownloadResult {
        // request url
        val publicKey = JedAI.getApiKey()

        // The !! throws NullPointerException when no API key is set. Because this happens before
        // the try block, the exception reaches the caller instead of becoming ERROR.
        val manifestUrl: String =
            urlFactory.getTriggerUrl().appendSegmentToPath(publicKey!!).appendSegmentToPath(urlFactory.getSyncUrl()).appendSegmentToPath("manifest.json")

        // Non-conditional GET if eTag is empty / null
        // Conditional GET only if eTag is non-empty / non-null
        val request = GetRequest(manifestUrl)
        // Null and empty eTags both give an unconditional GET, so a caller without a stored
        // manifest gets the full body.
        if (!eTagToUseInHttpRequest.isNullOrEmpty()) {
            request.addHeader("If-None-Match", eTagToUseInHttpRequest)
        }
        request.addHeader("Cache-Control", "No-Cache")

        val future = networkCallFactory.createCall(request)
            .execute()
        // The when is the value of the try, so each branch's last expression becomes the method's
        // result.
        return try {
            val response = future.get()
            logger.fine { "Request successfully sent to: $manifestUrl" }

            val fetchStatus = FetchStatus.fetchStatusFromCode(response.responseCode)
            when (fetchStatus) {
                NOT_CHANGED -> {
                    val message =
                        "Campaigns manifest fetch received, but not modified. Do nothing."
                    logger.fine { message }
                    integrationLogger.fine { message }
                    // NOT_CHANGED carries no payload or eTag; the caller keeps using what it
                    // already holds.
                    ManifestDownloadResult(fetchStatus, null, null)
                }

                CHANGED -> {
                    val message = "Campaigns manifest received."
                    logger.fine { message }
                    integrationLogger.fine { message }
                    val payload = response.payload
                    // An empty payload string is treated the same as a missing one.
                    if (payload.isNullOrEmpty()) {
                        val message = "Campaigns manifest failed. No payload"
                        logger.error { message }
                        integrationLogger.error { message }
                        ManifestDownloadResult(ERROR, null, null)
                    } else {
                        // A result is only returned when both the payload and the eTag are present.
                        response.payload?.let { nnPayload ->
                            response.etag?.let { nnEtag ->
                                return ManifestDownloadResult(
                                    CHANGED,
                                    manifestPayloadString = nnPayload,
                                    currentManifestEtag = nnEtag
                                )
                            }
                        }
                        // Reached when the payload is present but the response has no eTag,
                        // because the return inside the nested let leaves fetchManifest directly.
                        ManifestDownloadResult(
                            ERROR,
                            manifestPayloadString = null,
                            currentManifestEtag = null
                        )
                    }
                }

                else -> {
                    val message =
                        "Campaigns manifest failed.  Response code: ${response.responseCode} unknown."
                    logger.error { message }
                    integrationLogger.error { message }
                    ManifestDownloadResult(
                        ERROR,
                        null,
                        null
                    )
                }
            }
        } catch (cause: Exception) {
            // Future.get() wraps failures of the call, so the FileNotFoundException is looked for
            // as the cause of the caught exception rather than as the exception itself. This is
            // the only path to NOT_AVAILABLE.
            if (cause.cause is FileNotFoundException) {
                val message =
                    "Campaigns manifest not existing. Application is not registered. Endpoint: $manifestUrl"
                logger.info { message }
                integrationLogger.info { message }
                ManifestDownloadResult(
                    NOT_AVAILABLE,
                    null,
                    null
                )
            } else {
                val message =
                    "Campaigns manifest fetch failed. Endpoint: $manifestUrl. Error: ${cause.message}"
                logger.error { message }
                integrationLogger.error { message }
                ManifestDownloadResult(
                    ERROR,
                    null,
                    null
                )
            }
        }
    }
}
