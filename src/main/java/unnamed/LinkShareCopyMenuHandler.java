/*
 * Copies a link share's URL and extraction password to the clipboard (menu id 1020), with a
 * success message, after tracking the click.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_linkShareCopy_bottomMenu")
public class LinkShareCopyMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        // Only the link share model is required; checkParam is not called here.
        if (null == param || null == param.linkShareModel) {
            return;
        }
        TrackerManager.getInstance().ctrlClicked("cspace_share_copy_click");
        // The copied text is the URL, two spaces, the extraction-code label, ": " and the
        // password; both labels are read from the application context, not from the passed
        // context.
        ClipboardUtils.copyToClipboard(context,
                StringUtils2.concat(new String[]{param.linkShareModel.getShareUrl(), "  ", AppContextHolder3.getInstance().getContext().getString(R.string.dt_space_link_extraction_code), ": ", param.linkShareModel.getPassword()}),
                AppContextHolder3.getInstance().getContext().getString(R.string.dt_space_copy_text_success_message));

    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 1020;
    }
}
