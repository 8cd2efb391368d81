/*
 * Opens the link-share screen for the selected file (menu ids 200 and 210), converting the dentry
 * with DentryConverter before passing it to SpaceInterface.showLinkShare.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_linkShare_bottomMenu")
public class LinkShareMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        // This event is recorded before the null check, so it fires even when param is null.
        SpaceMenuTracker.trackMenuClick(null, "FileLink");
        if (null == param) {
            return;
        }

        // 点击统计
        if (param.fromType == 2) {
            TrackerManager.getInstance().ctrlClicked("space_filelist_sharelink_click");
        } else {
            if (param.fromType == 1) {
                TrackerManager.getInstance().ctrlClicked("space_previewpage_sharelink_click");
            }
        }

        // Validation comes after all tracking, so rejected clicks are still counted.
        if (!checkParam(context, param, true)) {
            return;
        }

        final DentryModel dentry = param.dentry;
        SpaceInterface.getInterfaceImpl().showLinkShare(context, DentryConverter.convert(dentry));
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 200 || menuId == 210;
    }
}
