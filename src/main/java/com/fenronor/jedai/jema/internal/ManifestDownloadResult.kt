/*
 * Holds a manifest fetch status with its raw payload text and ETag, both optional.
 */
package com.fenronor.jedai.jema.internal

data class ManifestDownloadResult(
    val status: FetchStatus,
    val manifestPayloadString: String?,
    val currentManifestEtag: String?,
)
