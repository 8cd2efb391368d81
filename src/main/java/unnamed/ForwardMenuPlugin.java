/*
 * Offers a "forward to chat" menu entry for a picture identified by an anchor id. On click, it
 * asks the IM module to forward that anchor with a Bundle of options. createMenuObject folds every
 * visibility condition into one boolean and builds the item in one of two styles, depending on the
 * new-UI flag. onClick rebuilds the forwarding extras from the picture's extension map on each
 * click and keeps no state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 共享到会话
 */

@RegisterPlugin(value = "im_chat_photo_browser_forward", cacheType = PluginCacheType.NO_CACHE)
public class ForwardMenuPlugin implements PicViewMenuPlugin {

    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {
        // The entry needs a positive anchor id, no multi-picture list (null or empty) and a
        // writable context. When the group-message check is on, the message must also be a
        // non-group message or a context that passes checkContext.
        final boolean shouldShow = null != context && null != context.host
                && !PicViewUtils.isMessage(context.host.getCurrentMessage())
                && !context.inChatMode
                && PicViewContext.getAnchorId(context) > 0
                && (null == context.pictures || 0 == context.pictures.size())
                && !context.readOnly
                && (!PicViewUtils.isGroupMessageCheckEnabled() || (!PicViewUtils.isGroupMessage(context.message) || PicViewUtils.checkContext(context)));

        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            final int titleResId = ResourceIds2.string.chat_menu_forward;
            if (PicViewUtils.isNewUi()) {
                // New UI uses the seven-argument MenuItem2 with no plain icon, a blue tint read
                // from the activity's resources and the filled forward icon.
                menuItemList.add(new MenuItem2(titleResId, titleResId, null, context.host.getActivity().getResources().getColor(ResourceIds2.color.ui_common_blue1_color), false, 0, ResourceIds2.string.icon_transpond_fill));

            } else {
                menuItemList.add(new MenuItem2(titleResId, titleResId, ResourceIds2.string.icon_transpond, false));
            }
            return menuItemList;
        }
        return null;
    }

    @Override
    public void onClick(MenuItem2 item, final PicViewContext context) {
        if (null != item && ResourceIds2.string.chat_menu_forward == item.type && null != context) {
            Bundle extra = new Bundle();
            TrackerManager.getInstance().ctrlClicked("chat_image_view_transmit");

            // choose_mode is 1 when the picture object itself counts as a message, and 0
            // otherwise.
            if (PicViewUtils.isMessage(context.picture)) {
                extra.putInt("choose_mode", 1);
            } else {
                extra.putInt("choose_mode", 0);
            }
            extra.putLong("intent_key_menu_seed", context.menuSeed);


            if (null != context.picture) {
                HashMap<String, String> extension = context.picture.extension;
                if (null != extension && extension.size() > 0) {

                    // conversation_id is copied whenever it is present; media_id and
                    // forward_biz_type are copied only when rich text is enabled.
                    if (extension.containsKey("conversation_id")) {
                        extra.putString("conversation_id", extension.get("conversation_id"));
                    }

                    if (PicViewUtils.isRichTextEnabled()) {

                        if (extension.containsKey("media_id")) {
                            extra.putString("media_id", extension.get("media_id"));
                        }
                        if (extension.containsKey("forward_biz_type")) {
                            extra.putString("forward_biz_type", extension.get("forward_biz_type"));
                        }
                    }
                }
                // The forward call sits inside the picture null check, so a click with no picture
                // does nothing. The anchor id is sent as its decimal string, so 42 becomes "42".
                IMInterface.getInstance().forwardMessages((Context) context.host.getActivity(), String.valueOf(PicViewContext.getAnchorId(context)), extra);
            }
        }
    }
}
