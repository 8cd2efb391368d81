/*
 * Handles the More button by showing the setting container fragment on the plugin context's
 * fragment manager under the tag fragment_tag_settings.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.panel.control.IMoziControlFragmentClick
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningSettingContainerFragment

class MoreClickHandler : IMoziControlFragmentClick {
    override fun onClickMore(context: IMoziControlFragmentClick.PluginContext) {
        MoziVideoConfRunningSettingContainerFragment().show(context.fragmentManager, "fragment_tag_settings")
    }
}
