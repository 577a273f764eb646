/*
 * Gives factory functions for the two navigation actions that leave the splash screen. Each
 * returns an ActionOnlyNavDirections holding just the action id, with no arguments. The private
 * constructor means the class itself is never instantiated.
 */
package bralatra.activegps.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import bralatra.activegps.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToViewPagerFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_viewPagerFragment)

        fun actionSplashFragmentToMainActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_mainActivity)
    }
}
