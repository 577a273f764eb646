/*
 * Declares storage of artifacts keyed by identifier: saving bytes, a stored tag per identifier,
 * presence checks, deletion and unpacking.
 */
package com.fenronor.jedai.jema.internal

internal interface ArtifactStore {
    fun getETag(identifier: String): String?
    fun setETag(identifier: String, value: String)
    fun saveArtifact(identifier: String, data: ByteArray): Boolean
    fun deleteArtifact(identifier: String)
    fun hasArtifact(identifier: String): Boolean
    fun unpackArtifact(identifier: String): Boolean
}
