/*
 * Decodes one network-provider lookup result from JSON and regroups its fields as MsEntry values
 * for one connection context. Every property defaults to null, so a key missing from the payload
 * decodes as null rather than failing. Callers decode first, then call toMsEntries with an
 * IspPrefix; that call reads the decoded fields and builds a fresh map without changing any state.
 * The three branches pair the same fields in the same order, differing only in which MsEntry
 * family receives them.
 */
package com.fenronor.jedai.extension.isp.model

import com.fenronor.jedai.extension.MsList.MsEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Raw JSON response model of the ISP lookup.
 * All fields are nullable to handle missing/unknown values gracefully.
 */
@Serializable
internal data class IspApiResponse(
    @SerialName("isp")
    @JvmField val isp: String? = null,
    @SerialName("asn_number")
    @JvmField val asnNumber: Int? = null,
    @SerialName("asn_name")
    @JvmField val asnName: String? = null,
    @SerialName("organization")
    @JvmField val organization: String? = null,
    @SerialName("connection_type")
    @JvmField val connectionType: String? = null,
    @SerialName("user_type")
    @JvmField val userType: String? = null,
    @SerialName("city")
    @JvmField val city: String? = null,
    @SerialName("country")
    @JvmField val country: String? = null,
    @SerialName("country_iso")
    @JvmField val countryIso: String? = null,
    @SerialName("continent")
    @JvmField val continent: String? = null,
    @SerialName("continent_code")
    @JvmField val continentCode: String? = null,
    @SerialName("subdivision")
    @JvmField val subdivision: String? = null,
    @SerialName("subdivision_iso")
    @JvmField val subdivisionIso: String? = null,
    @SerialName("is_in_eu")
    @JvmField val isInEu: Boolean? = null,
    @SerialName("time_zone")
    @JvmField val timeZone: String? = null,
) {
    /**
     * Maps this response to MsEntry key-value pairs using the specified prefix.
     * Covers isp, asn_name, asn_number, organization,
     * connection_type, user_type, city, country, country_iso, continent,
     * continent_code, subdivision, subdivision_iso, is_in_eu, time_zone.
     *
     * @param ispPrefix Identifies the signal context (home, work, or cellular).
     * @return Map of MsEntry to value pairs for all fields; missing values are null.
     */
    fun toMsEntries(ispPrefix: IspPrefix): Map<MsEntry, Any?> = when (ispPrefix) {
        // Null fields are kept as entries rather than dropped, so consumers see the key with a
        // null value. isInEu is the one field turned into text. The safe call keeps an absent flag
        // as a real null instead of the string "null", so true becomes "true" and null stays null.
        // asnNumber is passed through as an Int, so the map mixes value types.
        IspPrefix.HOME -> mapOf(
            MsEntry.NetProviderHomeIsp to isp,
            MsEntry.NetProviderHomeASNName to asnName,
            MsEntry.NetProviderHomeASNNumber to asnNumber,
            MsEntry.NetProviderHomeASNOrganization to organization,
            MsEntry.NetProviderHomeConnectionType to connectionType,
            MsEntry.NetProviderHomeUserType to userType,
            MsEntry.NetProviderHomeCityName to city,
            MsEntry.NetProviderHomeCountryName to country,
            MsEntry.NetProviderHomeCountryIsoCode to countryIso,
            MsEntry.NetProviderHomeContinentName to continent,
            MsEntry.NetProviderHomeContinentCode to continentCode,
            MsEntry.NetProviderHomeSubdivisionName to subdivision,
            MsEntry.NetProviderHomeSubdivisionIsoCode to subdivisionIso,
            MsEntry.NetProviderHomeIsInEuropeanUnion to isInEu?.toString(),
            MsEntry.NetProviderHomeLocationTimeZone to timeZone,
        )

        // Mirrors the HOME branch field for field. A new response property therefore has to be
        // added to all three branches, or one context will silently lack that key.
        IspPrefix.WORK -> mapOf(
            MsEntry.NetProviderWorkIsp to isp,
            MsEntry.NetProviderWorkASNName to asnName,
            MsEntry.NetProviderWorkASNNumber to asnNumber,
            MsEntry.NetProviderWorkASNOrganization to organization,
            MsEntry.NetProviderWorkConnectionType to connectionType,
            MsEntry.NetProviderWorkUserType to userType,
            MsEntry.NetProviderWorkCityName to city,
            MsEntry.NetProviderWorkCountryName to country,
            MsEntry.NetProviderWorkCountryIsoCode to countryIso,
            MsEntry.NetProviderWorkContinentName to continent,
            MsEntry.NetProviderWorkContinentCode to continentCode,
            MsEntry.NetProviderWorkSubdivisionName to subdivision,
            MsEntry.NetProviderWorkSubdivisionIsoCode to subdivisionIso,
            MsEntry.NetProviderWorkIsInEuropeanUnion to isInEu?.toString(),
            MsEntry.NetProviderWorkLocationTimeZone to timeZone,
        )

        // Because the when is an expression body with no else, it compiles only while it covers
        // every IspPrefix case. Adding a new prefix forces a matching branch here rather than
        // falling through at runtime.
        IspPrefix.CELLULAR -> mapOf(
            MsEntry.NetProviderCellularIsp to isp,
            MsEntry.NetProviderCellularASNName to asnName,
            MsEntry.NetProviderCellularASNNumber to asnNumber,
            MsEntry.NetProviderCellularASNOrganization to organization,
            MsEntry.NetProviderCellularConnectionType to connectionType,
            MsEntry.NetProviderCellularUserType to userType,
            MsEntry.NetProviderCellularCityName to city,
            MsEntry.NetProviderCellularCountryName to country,
            MsEntry.NetProviderCellularCountryIsoCode to countryIso,
            MsEntry.NetProviderCellularContinentName to continent,
            MsEntry.NetProviderCellularContinentCode to continentCode,
            MsEntry.NetProviderCellularSubdivisionName to subdivision,
            MsEntry.NetProviderCellularSubdivisionIsoCode to subdivisionIso,
            MsEntry.NetProviderCellularIsInEuropeanUnion to isInEu?.toString(),
            MsEntry.NetProviderCellularLocationTimeZone to timeZone,
        )
    }
}
