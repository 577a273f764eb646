/*
 * Builds the NavDirections that lead out of the More screen. One is a direct action to the POI
 * type filters, and two are global actions taken from the graph-level directions.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R

/**
 * The private constructor means the type is only used through its companion functions.
 */
class MoreFragmentDirections private constructor() {
  companion object {
    /**
     * Action-only directions carry no arguments, so the filters screen receives no bundle from
     * here.
     */
    fun actionMoreFragmentToPoiTypesFiltersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_poiTypesFiltersFragment)

    fun actionGlobalMicrosegmentsFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    fun actionGlobalMoreFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
