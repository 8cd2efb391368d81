/*
 * Supplies a fixed list of fragments to a ViewPager and gives the tab strip its titles. Position 0
 * takes the mine string, and every other position takes the shared string. Fragments are looked up
 * by index only, so the list order sets the tab order.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip

/**
 * 闪记Tab适配器
 */
class FlashMinutesPagerAdapter2(mFragmentList: List<BaseFragment>,
                               fragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager), PagerSlidingTabStrip.CustomTabProvider {

    private val fragments: List<BaseFragment> = mFragmentList

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                ResourceUtils.getString(AppResources.StringIds.dt_flash_minutes_mine)
            }
            else -> {
                ResourceUtils.getString(AppResources.StringIds.dt_flash_minutes_shared)
            }
        }
    }

    /**
     * A fixed 0 is returned for every tab, whatever the position.
     */
    override fun getNoticeColorResId(position: Int): Int {
        return 0
    }
}
