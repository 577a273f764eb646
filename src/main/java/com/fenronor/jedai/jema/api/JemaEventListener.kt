package com.fenronor.jedai.jema.api

interface JemaEventListener {
    /**
     * Receives any JemaEvent subtype; check for CampaignEvent to read campaignId.
     */
    fun onEvent(event: JemaEvent)
}
