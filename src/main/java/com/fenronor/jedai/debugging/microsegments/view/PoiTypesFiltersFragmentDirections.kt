/*
 * Exposes the two global graph actions for the POI type filters screen. Both delegate to
 * MicrosegmentsNavGraphDirections, so they target the same destinations as elsewhere in the graph.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections

class PoiTypesFiltersFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMicrosegmentsFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    fun actionGlobalMoreFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
