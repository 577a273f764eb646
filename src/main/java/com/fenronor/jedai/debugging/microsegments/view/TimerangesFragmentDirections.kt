/*
 * Lists this screen's navigation actions by delegating to the graph-wide
 * MicrosegmentsNavGraphDirections. The private constructor leaves only the companion functions
 * usable.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections

public class TimerangesFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMicrosegmentsFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    public fun actionGlobalMoreFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
