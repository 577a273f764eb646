package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

/**
 * Keeps a parsed Manifest and its raw text through separate accessors.
 */
internal interface ManifestStore {
    fun getManifest(): Manifest?
    fun setRawManifest(rawManifest: String)
    fun getRawManifest(): String?
    fun hasManifest(): Boolean
    fun saveManifest(manifest: Manifest)
}
