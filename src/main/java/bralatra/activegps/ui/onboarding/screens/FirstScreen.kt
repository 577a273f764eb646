/*
 * Shows the first onboarding page: a three-column grid of fixed interest tiles and a Next button
 * that moves the host ViewPager2 to page 1 only when InterestsAdapter.interestItems is non-empty.
 * onCreateView resets and restarts the FenronorApi onboarding. It stores the activity's ViewPager2
 * and this fragment's context in companion fields, wires up the button and the grid, and logs a
 * display event. The companion's onInterestItemClicked reads those same fields, so it works only
 * after onCreateView has run. Every event is appended to the "userActions" string in
 * "ActiveGPSAppPrefs", and the whole string is then passed to FenronorApi.setUserDefinedString.
 */
package bralatra.activegps.ui.onboarding.screens

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.fenronor.jedai.fenronor_api.FenronorApi

import bralatra.activegps.R
import bralatra.activegps.model.DisplayUtils
import bralatra.activegps.ui.onboarding.InterestItem
import bralatra.activegps.ui.onboarding.InterestsAdapter

class FirstScreen : Fragment() {

    /**
     * Holds the list given to the adapter, and is rebuilt on every onCreateView.
     */
    private var interestList: ArrayList<InterestItem>? = null

    private lateinit var interestsAdapter: InterestsAdapter
    private var recyclerView: RecyclerView? = null
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on every view creation, so coming back to this page resets and restarts
        // onboarding, with reset issued before start. The first callback of each call does
        // nothing, and the second callback of startOnboarding only logs.
        FenronorApi.resetOnboarding({ })
        FenronorApi.startOnboarding(
            { },
            {
                Log.i("ActiveGps", "Fenronor OnBoarding success")
            })


        // This must run before any call to onInterestItemClicked, which reads the lateinit
        // mContext and would otherwise throw UninitializedPropertyAccessException.
        setCompanionContext(requireContext())
        val view = inflater.inflate(R.layout.fragment_first_screen, container, false)

        // The ViewPager2 is looked up in the host activity, not in this fragment's view. It is
        // null if the activity or the id is missing, and then the safe calls below do nothing.
        viewPager = activity?.findViewById(R.id.viewPager)
        val next = view.findViewById<View>(R.id.next)
        // Swiping starts disabled, so the Next button check is the only way forward until
        // onInterestItemClicked turns swiping back on.
        viewPager?.isUserInputEnabled = false
        next.setOnClickListener {
            // Moving on requires at least one selected interest
            if (InterestsAdapter.interestItems.size > 0) {
                viewPager?.currentItem = 1

                // The log is read, appended to and written back. With a stored value of
                // "FirstScreenDisplay:T1;" and a click at time T2, the value becomes
                // "FirstScreenDisplay:T1;NextClickedEnough:T2;". commit writes synchronously on
                // the main thread.
                var storedUserActions = view.context.getSharedPreferences("ActiveGPSAppPrefs",
                    Context.MODE_PRIVATE).getString("userActions","") + "NextClickedEnough:"+DisplayUtils.localTime+";"
                view.context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit()
                    .putString("userActions", storedUserActions).commit()
                FenronorApi.setUserDefinedString("userActions",storedUserActions)
            } else {
                // Same append pattern with the NotEnough tag, followed by a dialog explaining why
                // the page did not advance.
                var storedUserActions = view.context.getSharedPreferences("ActiveGPSAppPrefs",
                    Context.MODE_PRIVATE).getString("userActions","") + "NextClickedNotEnough:"+DisplayUtils.localTime+";"
                view.context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit()
                    .putString("userActions", storedUserActions).commit()
                FenronorApi.setUserDefinedString("userActions",storedUserActions)
                AlertDialog.Builder(requireView().context)
                    .setMessage(view.context?.resources?.getString(R.string.interests_dialog))
                    .setPositiveButton("OK", null).create().show()
            }
        }


        recyclerView = view.findViewById(R.id.recycler_view_item)
        // The grid is three columns wide and scrolls vertically, so the 11 tiles fill rows of 3,
        // 3, 3 and 2.
        gridLayoutManager = GridLayoutManager(view.context, 3, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)
        interestList = ArrayList()
        interestList = buildInterestList()
        interestsAdapter = InterestsAdapter(
            view.context,
            interestList!!
        )
        recyclerView?.adapter = interestsAdapter

        // This is logged each time the view is created, so recreations add repeated
        // FirstScreenDisplay entries.
        var storedUserActions = view.context.getSharedPreferences("ActiveGPSAppPrefs",
            Context.MODE_PRIVATE).getString("userActions","") + "FirstScreenDisplay:"+DisplayUtils.localTime+";"
        view.context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit()
            .putString("userActions", storedUserActions).commit()
        FenronorApi.setUserDefinedString("userActions",storedUserActions)

        return view
    }

    /**
     * Returns 11 items in a fixed order. Each loop index from 0 to 10 adds one tile, and index 11
     * matches no branch, so it adds nothing.
     */
    private fun buildInterestList(): ArrayList<InterestItem> {
        val interests = ArrayList<InterestItem>()
        for (i in 0..11) {
            if (i == 0) {
                val item = InterestItem(R.drawable.ic_sport, "Sport")
                interests.add(item)
            }
            if (i == 1) {
                val item = InterestItem(R.drawable.ic_sailing, "Sailing")
                interests.add(item)
            }
            if (i == 2) {
                val item = InterestItem(R.drawable.ic_photography, "Photography")
                interests.add(item)
            }
            if (i == 3) {
                val item = InterestItem(R.drawable.ic_navigation, "Navigation")
                interests.add(item)
            }
            if (i == 4) {
                val item = InterestItem(R.drawable.ic_google_timeline, "Google Timeline")
                interests.add(item)
            }
            if (i == 5) {
                val item = InterestItem(R.drawable.ic_shopping, "Shopping")
                interests.add(item)
            }
            if (i == 6) {
                val item = InterestItem(R.drawable.ic_hiking, "Hiking")
                interests.add(item)
            }
            if (i == 7) {
                val item = InterestItem(R.drawable.ic_gaming, "Gaming")
                interests.add(item)
            }
            if (i == 8) {
                val item = InterestItem(R.drawable.ic_social, "Social Networking")
                interests.add(item)
            }
            if (i == 9) {
                val item = InterestItem(R.drawable.ic_travel, "Travel")
                interests.add(item)
            }
            if (i == 10) {
                val item = InterestItem(R.drawable.ic_gps_location, "GPS Tagging")
                interests.add(item)
            }
        }

        return interests
    }

    companion object {
        private lateinit var mContext: Context
        /**
         * This field is static, so it outlives the fragment and is replaced on each onCreateView,
         * keeping the ViewPager2 seen by the most recently created instance.
         */
        var viewPager: ViewPager2? = null

        fun setCompanionContext(con: Context) {
           mContext = con
        }

        /**
         * Enables swiping while InterestsAdapter.interestItems is non-empty. Otherwise it disables
         * swiping and shows the interests dialog, built on the mContext stored by
         * setCompanionContext.
         */
        fun onInterestItemClicked() {
            if (InterestsAdapter.interestItems.size > 0) {
                viewPager?.isUserInputEnabled = true
            } else {
                viewPager?.isUserInputEnabled = false
                AlertDialog.Builder(mContext)
                    .setMessage(mContext.resources?.getString(R.string.interests_dialog))
                    .setPositiveButton("OK", null).create().show()
            }
        }
    }

}
