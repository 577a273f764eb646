package bralatra.activegps.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import bralatra.activegps.R

class SplashFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchSplashLogic()
    }

    /**
     * lifecycleScope ends this coroutine when the fragment is destroyed.
     */
    private fun launchSplashLogic() {
        lifecycleScope.launch {
            /** The block runs each time the fragment reaches the RESUMED state
             * and navigates on depending on whether onboarding was finished.
             */

            repeatOnLifecycle(Lifecycle.State.RESUMED){
                Log.i("SplashFragment", "withResumed: ")
                // The flag is read before the delay, so a change during the 1.5 s wait does not
                // alter this run's destination.
                val onBoardingFinished = onBoardingFinished()
                /** Keep the splash screen visible for 1.5 seconds. */
                delay(1500)
                // Leaving RESUMED during the delay cancels it and skips navigation. The wait
                // starts over on the next resume.
                if (onBoardingFinished) {
                    findNavController().navigate(R.id.action_splashFragment_to_mainActivity)
                } else {
                    findNavController().navigate(R.id.action_splashFragment_to_viewPagerFragment)
                }
            }
        }
    }

    /** Reads the "Finished" flag from the "onBoarding" SharedPreferences.
     */
    private fun onBoardingFinished(): Boolean {
        val sharedPref = requireActivity().getSharedPreferences("onBoarding", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("Finished", false)
    }
}
