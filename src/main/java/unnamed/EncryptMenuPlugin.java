/*
 * Provides the encryption row of the conversation settings menu. createView inflates the row once,
 * then shows it only when the conversation's parsed id is in the encrypted-conversation set.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

// 群设置里面的三方加密菜单插件
@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, description = "群设置里面的三方加密菜单插件", value = "im_conversationSetting_menu_encrypt_plugin")
public class EncryptMenuPlugin extends ConversationSettingMenuPlugin {
    /**
     * Must name the same layout that createView inflates, so the two must change together.
     */
    @Override
    public final int getLayoutId() {
        return ChatResources.Layout.con_setting_menu_item_encrypt;
    }

    @Override
    public final View createView() {
        // Returns the row built earlier, so repeated createView calls never inflate a second copy.
        if (rootView != null) {
            return rootView;
        }

        inflateView(ChatResources.Layout.con_setting_menu_item_encrypt);

        if (this.menuContext.conversation != null) {
            String cid = ConversationUtils.parseCid(this.menuContext.conversation);
            EncryptConversationManager.getInstance();
            // An encrypted conversation shows the row, any other hides it; without a conversation
            // the row keeps the layout's own visibility.
            this.rootView.setVisibility(EncryptConversationManager.getEncryptCids().contains(cid) ? View.VISIBLE : View.GONE);
        }
        return this.rootView;
    }
}
