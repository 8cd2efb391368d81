/*
 * Adds one "forward as email" entry to a picture viewer's menu and, when that entry is clicked,
 * hands the viewed file to the mail module. createMenuObject decides from the context whether the
 * entry is visible and returns either a one-item list or null; onClick matches the item by its
 * type and sends context.space as a one-element file list. The class keeps no state between calls,
 * and its registration asks the plugin framework not to cache instances.
 */
package unnamed;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.ArrayList;
import java.util.List;

@RegisterPlugin(value = "im_chat_photo_browser_email", cacheType = PluginCacheType.NO_CACHE)
public class EmailMenuPlugin implements PicViewMenuPlugin {

    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {
        final boolean shouldShow;
        // The entry can appear only outside chat mode, when the host's current item is not a
        // message and the context passes PicViewUtils' validity check.
        if (null != context && null != context.host && !PicViewUtils.isMessage(context.host.getCurrentMessage())
                && !context.inChatMode && !PicViewUtils.isInvalidContext(context)) {
            // A picture whose extension map has the "send_as_email_hide" key opts out, whatever
            // the key's value; a null extension map does not opt out.
            if (null == context.picture.extension || !context.picture.extension.containsKey("send_as_email_hide")) {
                // Encrypted spaces are never offered for mail, and a missing space hides the
                // entry.
                if (null != context.space && !context.space.isEncrypt() && !PicViewUtils.isInvalidSpace(context.space)) {
                    shouldShow = true;
                } else {
                    shouldShow = false;
                }
            } else {
                shouldShow = false;
            }
        } else {
            shouldShow = false;
        }

        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            menuItemList.add(new MenuItem2(ResourceIds2.string.cspace_menu_forward_email, ResourceIds2.string.cspace_menu_forward_email, ResourceIds2.string.icon_dmail, false));
            return menuItemList;
        }

        // Null, not an empty list, means this plugin adds nothing to the menu.
        return null;
    }

    @Override
    public void onClick(final MenuItem2 item, final PicViewContext context) {
        // The item is matched against the same resource id that createMenuObject used as its type,
        // so only this plugin's entry triggers the send.
        if (null != item && null != context && ResourceIds2.string.cspace_menu_forward_email == item.type && null != context.space) {
            MailInterface mailService = MailInterface.getInstance();
            ArrayList<SpaceDo> files = new ArrayList<SpaceDo>(1);
            files.add(context.space);
            mailService.sendFilesAsEmail(context.host.getActivity(), files);
        }
    }
}
