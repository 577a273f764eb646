/*
 * Shows the last onboarding page and logs its display. On the finish tap it navigates to the main
 * activity, marks onboarding done and records the tap. The display and tap events go into the same
 * "userActions" string in "ActiveGPSAppPrefs" that FirstScreen appends to, and the string is then
 * passed to FenronorApi.setUserDefinedString. onBoardingFinished stores the "Finished" flag in the
 * "onBoarding" preferences, removes the fragment with id secondFragment and reports completion
 * through FenronorApi.
 */
package bralatra.activegps.ui.onboarding.screens

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.findNavController

import com.fenronor.jedai.fenronor_api.FenronorApi

import bralatra.activegps.R
import bralatra.activegps.model.DisplayUtils

class SecondScreen : Fragment() {

    /**
     * Assigned only inside onBoardingFinished when a fragment is found, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentTransaction: FragmentTransaction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_second_screen, container, false)
        view.findViewById<TextView>(R.id.finish).setOnClickListener {
            // Navigation is issued first, so the finish flag and the StartClicked entry are
            // written after the navigate call.
            findNavController().navigate(R.id.action_viewPagerFragment_to_mainActivity)
            onBoardingFinished()

            var storedUserActions = view.context.getSharedPreferences("ActiveGPSAppPrefs",
                Context.MODE_PRIVATE).getString("userActions","") + "StartClicked:"+DisplayUtils.localTime+";"
            view.context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit()
                .putString("userActions", storedUserActions).commit()
            FenronorApi.setUserDefinedString("userActions",storedUserActions)
        }

        // Appended each time the view is created, using the same read-append-commit pattern as the
        // tap handler.
        var storedUserActions = view.context.getSharedPreferences("ActiveGPSAppPrefs",
            Context.MODE_PRIVATE).getString("userActions","") + "SecondScreenDisplay:"+DisplayUtils.localTime+";"
        view.context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit()
            .putString("userActions", storedUserActions).commit()
        FenronorApi.setUserDefinedString("userActions",storedUserActions)

        return view
    }

    private fun onBoardingFinished() {

        val sharedPref = requireActivity().getSharedPreferences("onBoarding", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean("Finished", true)
        // apply writes asynchronously, unlike the commit calls used for the action log.
        editor.apply()

        // The !! throws if the fragment is no longer attached to an activity. If no fragment with
        // id secondFragment exists, the removal is simply skipped.
        val fragment = activity?.supportFragmentManager!!.findFragmentById(R.id.secondFragment)
        if (fragment != null) {
            fragmentTransaction = activity?.supportFragmentManager!!.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }

        // The first callback logs the message of the object it receives as a failure, and the
        // second callback logs completion.
        FenronorApi.onboardingCompleted({
            Log.i("ActiveGsp", "onBoardingCompleted, something went wrong: " + it.message)
        }, {
            Log.i("ActiveGsp", "onBoardingCompleted")
        })


    }

}
