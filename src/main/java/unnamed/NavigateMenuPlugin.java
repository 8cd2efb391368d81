/*
 * Offers "find in chat" for a picture that carries a conversation id and a positive anchor id, and
 * on click opens that conversation positioned at the anchor. createMenuObject and onClick test the
 * same two values, and onClick checks them again itself instead of relying on the menu having been
 * built. The intent for the conversation screen is adjusted through an IntentRewriter callback
 * before it is used.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位到会话
 */

@RegisterPlugin(value = "im_chat_photo_browser_navigate", cacheType = PluginCacheType.NO_CACHE)
public class NavigateMenuPlugin implements PicViewMenuPlugin {


    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {
        final boolean shouldShow;
        // Any one of these hides the entry: a null context, canFindInChat false, no picture or
        // extension map, an empty or missing conversation_id, or an anchor id of zero or less.
        if (null == context || !context.canFindInChat || null == context.picture || null == context.picture.extension
                || TextUtils.isEmpty(context.picture.extension.get("conversation_id")) || PicViewContext.getAnchorId(context) <= 0) {
            shouldShow = false;
        } else {
            shouldShow = true;
        }

        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            int resId = ResourceIds2.string.dt_im_find_in_chat;
            menuItemList.add(new MenuItem2(resId, resId, ResourceIds2.string.icon_message, false));
            return menuItemList;
        }
        return null;

    }

    @Override
    public void onClick(MenuItem2 item, final PicViewContext context) {
        if (null != item && null != context && ResourceIds2.string.dt_im_find_in_chat == item.type) {
            // The click is tracked before the guards, so it is logged even when no conversation
            // opens.
            TrackerManager.getInstance().ctrlClicked("img_view_menu_locate_in_chat");
            if (null == context.picture || null == context.picture.extension) {
                return;
            }
            String conversationId = context.picture.extension.get("conversation_id");
            if (TextUtils.isEmpty(conversationId) || PicViewContext.getAnchorId(context) <= 0) {
                return;
            }
            IMInterface.getInstance().openConversation(context.host.getActivity(), conversationId, new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // The conversation opens at the anchor, with find-in-chat, view-all, the title
                    // bar's right button and the input panel all switched off or hidden.
                    intent.putExtra("anchor_id", PicViewContext.getAnchorId(context));
                    intent.putExtra("intent_key_find_in_chat", false);
                    intent.putExtra("is_disable_view_all", true);
                    intent.putExtra("intent_key_hide_title_bar_right_button", true);
                    intent.putExtra("intent_key_hide_input_panel", true);
                    // setFlags(0) replaces any flags the intent already carried with none.
                    intent.setFlags(0);
                    return intent;
                }
            });
        }
    }

}
