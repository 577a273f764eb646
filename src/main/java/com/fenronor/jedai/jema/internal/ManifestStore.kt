package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

/**
 * Keeps a parsed Manifest and its eTag through separate accessors.
 */
internal interface ManifestStore {
    fun getManifest(): Manifest?
    fun setETag(eTag: String)
    fun getETag(): String?
    fun hasManifest(): Boolean
    fun saveManifest(manifest: Manifest)
}
