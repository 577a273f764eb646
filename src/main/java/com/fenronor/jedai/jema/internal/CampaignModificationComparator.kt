package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.CampaignModel
import kotlin.Comparator
import kotlin.Pair

/**
 * Sorts a list of id–campaign pairs by modification timestamp, most recently modified first.
 */
internal class CampaignModificationComparator : Comparator<Pair<String, CampaignModel>> {
    /**
     * Arguments are reversed for newest first, and because compareValues ranks null lowest, null
     * dates sort last.
     */
    override fun compare(a: Pair<String, CampaignModel>, b: Pair<String, CampaignModel>): Int =
        compareValues(b.second.modificationDate, a.second.modificationDate)
}
