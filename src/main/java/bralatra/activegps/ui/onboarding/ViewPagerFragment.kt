package bralatra.activegps.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import bralatra.activegps.R
import bralatra.activegps.ui.onboarding.screens.FirstScreen
import bralatra.activegps.ui.onboarding.screens.SecondScreen

/**
 * The onboarding: the interests page, then the finish page. FirstScreen finds the pager by its id
 * to turn the page and to lock swiping until an interest is picked.
 */
class ViewPagerFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_pager, container, false)
        val fragmentList = arrayListOf<Fragment>(FirstScreen(), SecondScreen())
        view.findViewById<ViewPager2>(R.id.viewPager).adapter =
            ViewPagerAdapter(fragmentList, childFragmentManager, lifecycle)
        return view
    }
}
