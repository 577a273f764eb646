/*
 * Declares a yes-or-no check of a location string against a zone within one campaign.
 */
package com.fenronor.jedai.jema.campaign.lambda

interface CampaignLambdaApi {
    fun inZone(lastKnownLocation: String, zoneIdentifier: String, campaignIdentifier: String): Boolean
}
