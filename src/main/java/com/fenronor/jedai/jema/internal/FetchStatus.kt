package com.fenronor.jedai.jema.internal

import java.net.HttpURLConnection

/**
 * Outcome of a manifest or artifact download. NOT_AVAILABLE is set by the manifest fetcher when
 * the endpoint has no manifest for the app.
 */
enum class FetchStatus {
    CHANGED,
    NOT_CHANGED,
    NOT_AVAILABLE,
    ERROR;

    companion object {
        /**
         * 200 means a new payload, 304 an unchanged one (conditional GET); any other code is an
         * error.
         */
        fun fetchStatusFromCode(responseCode: Int): FetchStatus = when (responseCode) {
            HttpURLConnection.HTTP_OK -> CHANGED
            HttpURLConnection.HTTP_NOT_MODIFIED -> NOT_CHANGED
            else -> ERROR
        }
    }
}
