/*
 * Offers "send to contact" for a picture tied to a space file and, on click, forwards that file
 * through the space module with an org id and extras. createMenuObject takes exactly one branch:
 * group messages are hidden when that check is on, other messages are converted to a SpaceDo and
 * validated, and chat mode is checked against the host's current index. onClick may fill in a
 * missing org id on context.space, which changes the shared context object for later calls.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送到联系人
 */
@RegisterPlugin(value = "im_chat_photo_browser_toContact", cacheType = PluginCacheType.NO_CACHE)
public class ToContactMenuPlugin implements PicViewMenuPlugin {

    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {
        final boolean shouldShow;
        if (null != context && null != context.host) {
            Object message = context.host.getCurrentMessage();
            // The group-message test comes first, so a group message stays hidden even if it would
            // pass the message branch.
            if (PicViewUtils.isGroupMessageCheckEnabled() && PicViewUtils.isGroupMessage(context.message)) {
                shouldShow = false;
            } else if (PicViewUtils.isMessage(message)) {
                SpaceDo space = PicViewUtils.toSpaceDo((Message) message);
                shouldShow = null != space && !PicViewUtils.isInvalidSpace(space) && !context.readOnly;
            } else if (context.inChatMode) {
                int index = context.host.getCurrentIndex();
                // size() > index guards the get: index 3 with three pictures fails, so the entry
                // is hidden. The validity test then applies to context.space, not to the indexed
                // picture.
                shouldShow = null != context.pictures && context.pictures.size() > index
                        && null != context.pictures.get(index)
                        && !PicViewUtils.isInvalidSpace(context.space) && !context.readOnly;
            } else {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }

        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            int resId = ResourceIds2.string.space_file_forward;
            if (PicViewUtils.isNewUi()) {
                menuItemList.add(new MenuItem2(resId, resId, null, context.host.getActivity().getResources().getColor(ResourceIds2.color.ui_common_blue1_color), false, 0, ResourceIds2.string.icon_transpond_fill));
            } else {
                menuItemList.add(new MenuItem2(resId, resId, ResourceIds2.string.icon_transpond, false));
            }
            return menuItemList;
        }
        return null;
    }

    @Override
    public void onClick(final MenuItem2 item, final PicViewContext context) {
        if (null != item && null != context && ResourceIds2.string.space_file_forward == item.type && null != context.space) {
            // An org id that is empty or "0" counts as missing and is looked up from spaceId. A
            // lookup result of zero or less leaves the field unchanged.
            if (TextUtils.isEmpty(context.space.orgId) || "0".equals(context.space.orgId)) {
                //缺少orgId时根据spaceId查询
                long oid = SpaceInterface.getInstance().getOrgIdBySpaceId(context.space.spaceId);
                if (oid > 0) {
                    context.space.orgId = Long.toString(oid);
                }
            }
            long orgId = 0;
            // A non-zero forcedOrgId overrides the space's org id. Otherwise the string is parsed,
            // and if it cannot be parsed the error is printed and orgId stays 0.
            if (context.forcedOrgId == 0) {
                try {
                    orgId = TextUtils.isEmpty(context.space.orgId) ? 0 : Long.parseLong(context.space.orgId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                orgId = context.forcedOrgId;
            }

            ArrayList<SpaceDo> files = new ArrayList<SpaceDo>();
            files.add(context.space);

            Bundle extra = new Bundle();
            // The picture's orientation is always sent under this extra key, while the message is
            // added only when the context has one.
            extra.putInt("com.workapp.choose.pictire.orientation", context.picture.orientation);
            if (null != context.message) {
                extra.putSerializable("message", context.message);
            }
            SpaceInterface.getInstance().forwardFiles(context.host.getActivity(), orgId, files, extra);
        }
    }
}
