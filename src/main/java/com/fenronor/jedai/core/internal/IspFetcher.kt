/*
 * Fetches a payload from the configured provider-resolution URL, but only when this install's
 * cohort bucket is below the configured percentage. fetchIsp checks the bucket, gets a GET request
 * from buildRequest, executes it and returns the payload on success. Exceptions and unsuccessful
 * responses are logged and become null. decode builds header and tag strings under a shared lock,
 * since its working state sits in StringDecoderState.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IspFetcher @Inject constructor(
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val config: ConfigHolder,
    private val cohort: CohortStore
) : IspProvider {
    private val logger = JedAILogger(decode("", 1 - Drawable.resolveOpacity(0, 0)))

    override fun fetchIsp(forceRefresh: Boolean): String? {
        val percentage = config.config.fenronorDefaultConfig.services.netProviderResolution.percentage
        // The comparison is strict: with percentage 50, bucket 49 fetches and bucket 50 is
        // skipped.
        return if (CohortStore.bucket(cohort.store.getReportTag(decode("", View.MeasureSpec.makeMeasureSpec(0, 0) + 1))) < percentage) {
            // runCatching covers request building, creating and executing the call, and get, so
            // none of their exceptions reach the caller.
            val requestRawData = runCatching {
                networkCallFactory.createCall(
                    buildRequest(forceRefresh)
                ).execute().get()
            }.onFailure {
                logger.warning { "Something went wrong when trying to fetch ISP data, ${it.message}" }
            }.getOrNull()

            requestRawData?.let { rawData ->
                if (rawData.isSuccess) {
                    logger.info { "fetchCurrentIsp: response content: ${rawData.payload}" }
                    rawData.payload
                } else {
                    logger.warning { "Something went wrong when trying to fetch ISP data, errorCode ${rawData.responseCode}" }
                    null
                }
            }
        } else {
            logger.warning { "Not in cohort for isp, percentage: $percentage, cancel operation" }
            null
        }
    }

    private fun buildRequest(forceRefresh: Boolean): GetRequest {
        val request = GetRequest(
            config.config.fenronorDefaultConfig.services.netProviderResolution.url
        )

        // Without a forced refresh, the request carries only the URL and no extra header.
        if (forceRefresh) {
            request.addHeader(
                decode("", 1 - (ViewConfiguration.getKeyRepeatDelay() shr 16)),
                decode("", 1 - (KeyEvent.getMaxKeyCode() shr 16))
            )
        }
        return request
    }

    companion object {
        private const val CIPHER_KEY = 4159999241680600569L

        // Decodes an obfuscated string constant.
        private fun decode(encoded: String?, length: Int): String {
            val chars = encoded?.toCharArray()
            // The lock covers prepare and the loop because index and offset are shared fields that
            // concurrent calls would overwrite.
            synchronized(StringDecoderState.lock) {
                val decoded = StringDecoderState.prepare(CIPHER_KEY, chars, length)
                StringDecoderState.index = 4
                while (StringDecoderState.index < decoded.size) {
                    StringDecoderState.offset = StringDecoderState.index - 4
                    // The first four chars stay as they are; each later char is XORed with char
                    // (index mod 4) and with offset times CIPHER_KEY, then narrowed to Int and
                    // Char.
                    decoded[StringDecoderState.index] =
                        ((decoded[StringDecoderState.index].code xor decoded[StringDecoderState.index % 4].code).toLong()
                            xor (StringDecoderState.offset * CIPHER_KEY)).toInt().toChar()
                    StringDecoderState.index++
                }
                // The four leading chars are cut from the result.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
