/*
 * Supplies a view pager with fragments and gives a tab strip each page's title, icon-font id and
 * icon URL. Page count and pages come from the fragment list, while titles and icons are looked up
 * in the tab list at the same index by its key. The two lists are paired only by position.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip

class FlashMinutesPagerAdapter(private val fragments: List<Fragment>, private val tabs: List<MeetingPanelTabData>, fm: FragmentManager) : FragmentStatePagerAdapter(fm), PagerSlidingTabStrip.CustomTabIconProvider {

    /**
     * Pages past the end of the tab list still count here; they get an empty title, icon 0 and no
     * icon URL.
     */
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (position < 0 || position >= tabs.size) {
            return ""
        }
        val tabData = tabs[position]
        val key = tabData.key
        val defaultTitle = tabData.title
        // A blank tab title falls back to the key's string resource, and unknown keys get an empty
        // title.
        return when (key) {
            "minutes" -> resolveTitle(defaultTitle, AppResources11.StringIds.dt_flash_minutes_common_title)
            "audio" -> resolveTitle(defaultTitle, AppResources11.StringIds.dt_flash_minutes_audio_conf)
            "comment" -> resolveTitle(defaultTitle, AppResources11.StringIds.dt_reaction_icon_comment)
            "summary" -> resolveTitle(defaultTitle, AppResources11.StringIds.dt_flash_minutes_summary)
            else -> ""
        }
    }

    private fun resolveTitle(defaultTitle: String?, defaultTitleResId: Int): String {
        // Both null and "" count as blank.
        return if (defaultTitle == null || defaultTitle.isEmpty()) {
            ContextUtils.getString(defaultTitleResId)
        } else defaultTitle
    }

    override fun getIconFontResId(position: Int): Int {
        // Zero stands for "no icon font" and is also returned for unknown keys.
        if (position >= tabs.size) {
            return 0
        }
        val key = tabs[position].key
        return when (key) {
            "minutes" -> AppResources11.StringIds.icon_flashminutes
            "audio" -> AppResources11.StringIds.icon_talkroom
            "comment" -> AppResources11.StringIds.icon_filecomment_outlined
            "summary" -> AppResources11.StringIds.icon_edit
            else -> 0
        }
    }

    override fun getIconUrl(position: Int): String? {
        return if (position >= tabs.size) {
            null
        } else tabs[position].url
    }
}
