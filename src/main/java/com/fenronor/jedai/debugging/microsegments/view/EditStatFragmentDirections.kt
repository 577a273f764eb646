/*
 * Gives the edit-stat screen two global navigation actions that take no arguments, both delegated
 * to MicrosegmentsNavGraphDirections; the private constructor means only the companion functions
 * can be used.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections

class EditStatFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMicrosegmentsFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    fun actionGlobalMoreFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
