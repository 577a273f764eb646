/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager2, one page per list entry, in list
 * order.
 */
package bralatra.activegps.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(list: ArrayList<Fragment>,
                       fm: FragmentManager,
                       lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private val fragmentList: ArrayList<Fragment> = list

    override fun getItemCount(): Int {

        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {

        // Returns the stored instance itself rather than building a new one; position must stay
        // within the list's size.
        return fragmentList[position]
    }

}
