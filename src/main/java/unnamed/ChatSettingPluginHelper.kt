/*
 * Routes chat-setting actions to a plugin. Each method resolves a biz code from the host's
 * conversation, asks the IM module for the IChatSettingPlugin registered under that code, and
 * delegates to it. When no plugin is found, the method returns false.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalk.plugin.biz.Module
import com.alibaba.android.dingtalkim.plugin.extension.IChatSettingPlugin
import com.alibaba.android.dingtalkim.plugin.host.IChatSettingHost

class ChatSettingPluginHelper(@JvmField val mHost: IChatSettingHost) {

    fun navToAddMember(memberIds: List<Long?>?, action: String?): Boolean {
        val bizCode = ConversationModuleResolver.resolve(mHost.conversation)
        val plugin = PluginManager2.getInstance()
            .getModule(Module.IM)
            .getPlugin(bizCode, IChatSettingPlugin::class.java)
        return plugin?.nav2AddMember(mHost, memberIds, action) ?: false
    }

    fun afterAddMember(memberIds: List<Long>?): Boolean {
        val bizCode = ConversationModuleResolver.resolve(mHost.conversation)
        val plugin = PluginManager2.getInstance()
            .getModule(Module.IM)
            .getPlugin(bizCode, IChatSettingPlugin::class.java)
        return plugin?.afterAddMember(mHost, memberIds) ?: false
    }

    fun applyManagerSettingVisibility(settingItem: IChatSettingPlugin.ManagerSettingItem, view: View): Boolean {
        val bizCode = ConversationModuleResolver.resolve(mHost.conversation)
        val plugin = PluginManager2.getInstance()
            .getModule(Module.IM)
            .getPlugin(bizCode, IChatSettingPlugin::class.java)
        // If there is no plugin, the view's visibility stays unchanged and false is returned; true
        // means the plugin decided the visibility.
        val visible = plugin?.canShowManagerSettingItem(mHost, settingItem) ?: return false
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return true
    }
}
