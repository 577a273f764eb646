/*
 * Gives argument-free navigation directions for the global microsegments and more actions; each
 * call wraps the action id in ActionOnlyNavDirections, whose arguments bundle is empty.
 */
package com.fenronor.jedai.debugging

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MicrosegmentsNavGraphDirections private constructor() {
    companion object {
        fun actionGlobalMicrosegmentsFragment(): NavDirections = 
            ActionOnlyNavDirections(R.id.action_global_microsegmentsFragment)

        fun actionGlobalMoreFragment(): NavDirections = 
            ActionOnlyNavDirections(R.id.action_global_moreFragment)
    }
}
