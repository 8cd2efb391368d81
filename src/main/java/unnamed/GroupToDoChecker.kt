/*
 * Decides whether to show the group to-do entry. The task gray switch must be on and the
 * conversation must pass AuthLevelDrawables.
 */
package unnamed

import com.alibaba.android.dingtalkim.setting.settingfunc.ConversationSettingFunc
import com.alibaba.wukong.im.Conversation

object GroupToDoChecker {
    @JvmStatic
    fun isGroupToDoEntryVisible(conversation: Conversation?, panel: ChatBottomPanel?): Boolean {
        if (!ImGrayUtil.isTaskReady() || !AuthLevelDrawables.isVisibleFor(conversation)) {
            return false
        }
        var hasGroupToDo = false
        panel?.let {
            val funcs = ChatSettingFuncConverter.convert(it.conversationSettingFunctions)
            hasGroupToDo = !CollectionUtils6.isEmpty(funcs) &&
                    funcs.contains(ConversationSettingFunc.func_group_to_do)
        }
        // Shown only when the panel doesn't already list the group to-do function and the
        // first-entry flag is still true (it defaults to true).
        return !hasGroupToDo && PreferenceUtils.getBoolean("pref_key_group_to_do_first_entry", true)
    }
}
