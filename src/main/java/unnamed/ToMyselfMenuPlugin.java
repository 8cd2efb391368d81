/*
 * Offers "send to myself" and, on click, forwards either the space file or the anchored message
 * into the current user's own conversation. createMenuObject computes illegalSharedContext from
 * the host's current item, then also requires the group-message rule and the IM module's
 * send-to-myself switch. onClick builds the session id from the current uid and takes the first
 * path that applies. A space file is forwarded as a file; otherwise a picture with a positive
 * anchor id is forwarded as a message; if neither applies, it only logs. The file path may write
 * an org id back into context.space.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发送给我自己
 */

@RegisterPlugin(value = "im_chat_photo_browser_toMyself", cacheType = PluginCacheType.NO_CACHE)
public class ToMyselfMenuPlugin implements PicViewMenuPlugin {

    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {


        final boolean illegalSharedContext;
        if (null != context && null != context.host) {
            Object message = context.host.getCurrentMessage();
            if (PicViewUtils.isMessage(message)) {
                SpaceDo space = PicViewUtils.toSpaceDo((Message) message);
                // For a message, the flag holds when the message converts to a valid SpaceDo and
                // the context is writable.
                illegalSharedContext = null != space && !PicViewUtils.isInvalidSpace(space) && !context.readOnly;
            } else if (context.inChatMode) {
                // In chat mode the entry is always hidden.
                illegalSharedContext = false;
            } else {
                // Outside chat mode, either of two cases shows the entry: an anchored single
                // picture (positive anchor id with a null or empty pictures list), or a valid
                // context with a valid space. Both cases need readOnly to be false.
                illegalSharedContext = (PicViewContext.getAnchorId(context) > 0 && (null == context.pictures || 0 == context.pictures.size()) && !context.readOnly) || (!PicViewUtils.isInvalidContext(context) && null != context.space && !PicViewUtils.isInvalidSpace(context.space) && !context.readOnly);
            }
        } else {
            illegalSharedContext = false;
        }

        // The group-message rule is the same as in the forward plugin: it is skipped when the
        // check is off, and otherwise a group message must pass checkContext.
        final boolean shouldShow = illegalSharedContext && (!PicViewUtils.isGroupMessageCheckEnabled() || (!PicViewUtils.isGroupMessage(context.message) || PicViewUtils.checkContext(context))) && IMInterface.getInstance().isSendToMyselfEnabled();
        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            int resId = ResourceIds2.string.dt_photobrowser_menu_sendtome;
            if (PicViewUtils.isNewUi()) {
                menuItemList.add(new MenuItem2(resId, resId, null, context.host.getActivity().getResources().getColor(ResourceIds2.color.ui_common_blue1_color), false, 0, ResourceIds2.string.icon_people_fill));

            } else {
                menuItemList.add(new MenuItem2(resId, resId, ResourceIds2.string.icon_XDS_FrameMine, false));
            }
            return menuItemList;
        }
        return null;
    }

    @Override
    public void onClick(final MenuItem2 item, final PicViewContext context) {
        if (null != item && null != context && ResourceIds2.string.dt_photobrowser_menu_sendtome == item.type) {
            TrackerManager.getInstance().ctrlClicked("img_view_menu_send_to_myself");
            String conversationId = null;
            long uid = AppContextHolder3.getInstance().account.getCurrentUid();
            // The current uid is passed as both ids, naming the conversation between the user and
            // themselves.
            String sessionId = PicViewUtils.buildConversationId(uid, uid);

            SpaceDo file = context.space;
            // The file path comes first: when a space is present, the anchor path below never
            // runs, even if an anchor id exists.
            if (null != file) {
                if (TextUtils.isEmpty(context.space.orgId) || "0".equals(context.space.orgId)) {
                    //缺少orgId时根据spaceId查询
                    long oid = SpaceInterface.getInstance().getOrgIdBySpaceId(context.space.spaceId);
                    if (oid > 0) {
                        context.space.orgId = Long.toString(oid);
                    }
                }

                long orgId = 0;
                if (context.forcedOrgId == 0) {
                    try {
                        orgId = TextUtils.isEmpty(context.space.orgId) ? 0 : Long.parseLong(context.space.orgId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A forced org id is also written back to context.space.orgId, so the SpaceDo
                    // passed on carries the same value as orgId.
                    orgId = context.forcedOrgId;
                    context.space.orgId = Long.toString(orgId);
                }

                FragmentActivity activity = context.host.getActivity();
                // Forwarding needs the base activity type; with any other activity the click ends
                // without doing anything.
                if (activity instanceof DingtalkBaseActivity) {
                    MessageForwardObject obj = new MessageForwardObject(sessionId, orgId, context.space, context.picture.orientation);
                    IMInterface.getInstance().forwardMessage((DingtalkBaseActivity) activity, obj);
                }
                return;
            }

            boolean hasRichTextKeys = false;
            HashMap<String, String> extension = null;
            if (null != context.picture && PicViewContext.getAnchorId(context) > 0) {
                extension = context.picture.extension;

                if (null != extension && extension.size() > 0) {
                    if (extension.containsKey("conversation_id")) {
                        conversationId = extension.get("conversation_id");
                    }
                    // Rich-text forwarding needs the feature enabled, forward_biz_type exactly
                    // equal to "rich_text_pic" and a non-empty media_id.
                    hasRichTextKeys = PicViewUtils.isRichTextEnabled() && TextUtils.equals(extension.get("forward_biz_type"), "rich_text_pic")
                            && !TextUtils.isEmpty(extension.get("media_id"));
                }

                // conversationId stays null when the extension lacks it; the message itself is
                // identified by the anchor id and the menu seed.
                MessageForwardObject obj = new MessageForwardObject(conversationId, sessionId, PicViewContext.getAnchorId(context), context.menuSeed);
                if (hasRichTextKeys) {
                    obj.setBizType("rich_text_pic");
                    obj.setMediaId(extension.get("media_id"));
                }

                FragmentActivity activity = context.host.getActivity();
                if (activity instanceof DingtalkBaseActivity) {
                    IMInterface.getInstance().forwardMessage((DingtalkBaseActivity) activity, obj);
                }
                return;
            }
            // This is reached only when there is no space and either no picture or an anchor id of
            // zero or less.
            AppLogger.log("im", "", StringUtils2.join(new String[]{"failed to send to myself, ", String.valueOf(context.picture)}));
        }
    }
}
