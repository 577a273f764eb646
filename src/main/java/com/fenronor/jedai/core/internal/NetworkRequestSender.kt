/*
 * Sends requests through the injected FenronorNetworkCallFactory and returns the response payload,
 * or null on failure. Both methods create a call, execute it and check success. A non-success
 * response becomes an IOException, which the same catch block logs before returning null.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import java.io.IOException
import javax.inject.Inject

class NetworkRequestSender @Inject constructor(private val
networkCallFactory: FenronorNetworkCallFactory) : RequestSender {

    private val logger = JedAILogger.getLogger(NetworkRequestSender::class.java)

    /**
     * Callers cannot tell an error response from a thrown exception, because both return null; the
     * response code and message appear only in the error log.
     */
    override fun sendGetRequest(url: String): String? = try {
        val response = networkCallFactory.createCall(GetRequest(url)).execute().get()
        if (response.isSuccessful()) {
            logger.finest { "Request successfully sent to: $url" }
            response.payload
        } else {
            throw IOException("${response.responseCode}: ${response.errorMessage()}")
        }
    } catch (t: Exception) {
        logger.error { "Request to $url failed: ${t.message}" }
        null
    }

    /**
     * Passes the caller's UrlRequest to the factory as it is, instead of wrapping a URL string in
     * a GetRequest.
     */
    override fun sendRequest(url: UrlRequest) : String? = try {
        val response = networkCallFactory.createCall(url).execute().get()
        if (response.isSuccessful()) {
            logger.finest { "Request successfully sent to: ${url.url()}" }
            response.payload
        } else {
            throw IOException("${response.responseCode}: ${response.errorMessage()}")
        }
    } catch (t: Exception) {
        logger.error { "Request to ${url.url()} failed: ${t.message}" }
        null
    }

}
