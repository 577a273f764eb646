/*
 * Holds a rule's prerequisites as an optional, reassignable list of geofence provider models.
 */
package com.fenronor.jedai.jema

data class RulePrerequisitesModel(
        var geofenceProviders: List<GeofenceProviderModel>? = null
)
