/*
 * Log message built on demand that lists the campaign ids active in a new manifest; the set is
 * turned into text only when invoked.
 */
package com.fenronor.jedai.jema.internal

class ActiveCampaignsLog(private val activeCampaignsInNewManifestIds: Set<String>) :
    () -> String {
    override fun invoke(): String =
        "processManifest: activeCampaignsInNewManifestIds: ${activeCampaignsInNewManifestIds}"
}
