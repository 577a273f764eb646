/*
 * Holds constant string names, shared as qualifiers within the di package.
 */
package com.fenronor.jedai.fenronor_api.di

internal object Qualifiers {
    const val WORKER_THREAD_HANDLER = "WorkerHandler"
    const val API_KEY_VALIDATOR = "ApiKeyValidator"
    const val META_DATA = "MetaData"
}
