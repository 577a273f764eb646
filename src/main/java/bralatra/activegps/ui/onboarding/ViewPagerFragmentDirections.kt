/*
 * Builds the argument-free navigation action that leads from the view-pager destination to the
 * main activity.
 */
package bralatra.activegps.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import bralatra.activegps.R

class ViewPagerFragmentDirections private constructor() {
    companion object {
        fun actionViewPagerFragmentToMainActivity(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_viewPagerFragment_to_mainActivity)
        }
    }
}
