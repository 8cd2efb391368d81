/*
 * Supplies two tabs of member fragments, sorted by name on the first tab and by organization on
 * the second. The first tab is the fragment passed in. The second is created on first request as a
 * new instance of the same class sharing its arguments. getFragmentAt writes the sort type into
 * the fragment's memberArgs on every lookup, so each tab's sort is reset whenever the pager asks
 * for it.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment

import java.util.ArrayList

class MemberPagerAdapter : FragmentPagerAdapter, PagerSlidingTabStrip.CustomTabProvider {
    /**
     * Index 0 is always the constructor's fragment, and index 1 is appended lazily by
     * getOrCreateFragment.
     */
    val fragments = ArrayList<MemberFragment>(2)
    private val fragment: MemberFragment

    constructor(fragment: MemberFragment, fm: FragmentManager) : super(fm) {
        this.fragment = fragment
        this.fragments.add(fragment)
    }

    public override fun getItem(position: Int): Fragment {
        return getFragmentAt(position)
    }

    public override fun getCount(): Int {
        return 2
    }

    public override fun getPageTitle(position: Int): CharSequence? {
        return ResourceUtils4.getString(when (position) {
            1 -> R.string.dt_im_group_members_sort_org
            else -> R.string.dt_im_group_members_sort_default
        })
    }

    public override fun getNoticeColorResId(position: Int): Int {
        return 0
    }

    fun getFragmentAt(index: Int): MemberFragment {
        val fragment: MemberFragment = getOrCreateFragment(index)
        // Second tab sorts by organization, the first one by name
        fragment.memberArgs.sortType = if (index == 1) 2 else 1
        return fragment
    }

    private fun getOrCreateFragment(index: Int): MemberFragment {
        if (index < this.fragments.size) {
            return this.fragments.get(index)
        } else {
            // newInstance needs a public no-argument constructor, and the new fragment receives
            // the same arguments Bundle object as the first one.
            val fragment = this.fragment.javaClass.newInstance() as MemberFragment
            fragment.setArguments(this.fragment.getArguments())
            this.fragments.add(fragment)
            return fragment
        }
    }
}
