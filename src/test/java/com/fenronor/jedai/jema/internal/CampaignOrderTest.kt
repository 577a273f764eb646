package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.PrerModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The campaign list that JemaWrapper hands to the app: newest modification first, service campaigns by prefix. */
class CampaignOrderTest {

    private fun campaign(id: String, modified: String) =
        CampaignModel(id, id, "", "", emptyList(), modified, 1, PrerModel(), 0)

    @Test
    fun theMostRecentlyModifiedCampaignComesFirst() {
        val campaigns = listOf(
            "a" to campaign("a", "2024-01-02T10:00:00Z"),
            "b" to campaign("b", "2024-03-01T10:00:00Z"),
            "c" to campaign("c", "2023-12-31T10:00:00Z")
        )

        assertEquals(listOf("b", "a", "c"), campaigns.sortedWith(CampaignModificationComparator()).map { it.first })
    }

    @Test
    fun aServiceCampaignBelongsToTheCampaignBeforeItsUnderscore() {
        assertTrue(campaign("summer_2", "").isChildOf("summer"))
        assertFalse(campaign("summer_2", "").isChildOf("summer_2"))
    }
}
