/*
 * Sets a tab's unselected description to the hang-up string; a null tab is ignored.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.v3.widget.BottomControlTab

object BottomControlTabHelper {
    @JvmStatic
    fun setHangupText(tab: BottomControlTab?) {
        tab?.unselectedDesc = ResourceUtils.getString(R.string.conf_txt_voip_hangup)
    }
}
