/*
 * Lets campaign scripts ask whether a location lies in a campaign zone. generate supplies a script
 * object Campaign whose inZone forwards to __campaignImpl, the string getKey returns, and
 * provideInstance hands back this binding as that object. inZone resolves the campaign from
 * storage and matches the location's geohash prefixes against the zone's areas.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.models.LambdaLocation
import javax.inject.Inject
import kotlinx.serialization.json.Json

internal class CampaignLambdaBinding @Inject constructor(
    private val campaignStore: CampaignStorage
): CampaignLambdaApi, LambdaAPIBuilder<CampaignLambdaApi> {
    private val logger = JedAILogger.getLogger(CampaignLambdaBinding::class.java)
    override fun getKey(): String = "__campaignImpl"

    override fun provideInstance(): CampaignLambdaApi = this

    override fun generate(): String = """
            var Campaign = {
                inZone : function(location, zoneIdentifier, campaignIdentifier) {
                    return __campaignImpl.inZone(location, zoneIdentifier, campaignIdentifier);
                }
            };
        """

    override fun inZone(
        lastKnownLocation: String,
        zoneIdentifier: String,
        campaignIdentifier: String,
    ): Boolean {
        val campaign = campaignStore.getCampaign(campaignIdentifier)
        // The location is decoded before the null-campaign check, so malformed JSON fails even for
        // an unknown campaign.
        val location = Json.decodeFromString(LambdaLocation.serializer(), lastKnownLocation)
        val zones = campaign?.zones ?: return false
        val geohashPrefixes = geohashPrefixes(location.latitude, location.longitude)
        // True when any area of any zone with this identifier contains any prefix; every zone
        // sharing the identifier is checked.
        return zones.asSequence()
            .filter { it.identifier == zoneIdentifier }
            .flatMap { it.geohashAreas }
            .any { area -> geohashPrefixes.any { prefix -> area.contains(prefix) } }
    }


    fun geohashPrefixes(lat: Double, lng: Double): List<String> {
        val fullHash = GeoHash.encodeHash(lat, lng, 6)
        if (fullHash.isNullOrEmpty()) {
            logger.warning { "Could not code Geohash for lat:$lat lng: $lng" }
            return listOf()
        }
        // Each prefix is wrapped in plus signs, e.g. hash u09tvw gives +u0+ up to +u09tvw+, so
        // contains matches a whole delimited token.
        return listOf(
            "+${fullHash.substring(0, 2)}+", // precision 2
            "+${fullHash.substring(0, 3)}+", // precision 3
            "+${fullHash.substring(0, 4)}+", // precision 4
            "+${fullHash.substring(0, 5)}+", // precision 5
            "+${fullHash.substring(0, 6)}+", // precision 6
        )
    }
}
