/*
 * Opens a share panel for the selected file (menu id 211) as a floating mini-app panel. The
 * parameters are checked first; on failure the handler logs and stops. Otherwise it tracks the
 * click and passes the panel display options, along with the file's space id and server id, to
 * MiniAppPanelLauncher.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_FileShare_bottomMenu")
public class FileShareMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        if (!checkParam(context, param, true)) {
            SpaceLogger.error("[SpaceMenuFileShareHandler]param invalid");
            return;
        }
        // Tracking comes after validation here, so only clicks with valid parameters are counted.
        TrackerManager.getInstance().ctrlClicked("space_addbutton_doc_share_click");
        SpaceMenuTracker.trackMenuClick(null, "Share");
        DentryModel dentry = param.dentry;

        //dd面板的配置
        final String appId = "YOUR_SHARE_PANEL_APP_ID";
        final String panelName = "panels/share/index";
        //打开方式. float代表弹层形式
        Bundle appParams = new Bundle();
        appParams.putString("ddMode", "float");
        int panelHeight = 430;
        // The panel height of 430 travels in the same bundle as the display mode.
        appParams.putInt("panelHeight", panelHeight);

        //面板内的内容
        Bundle gadgetParams = new Bundle();
        // The panel learns which file to share only from these two ids.
        gadgetParams.putString("spaceId", dentry.getSpaceId());
        gadgetParams.putString("dentryId", dentry.getServerId());
        MiniAppPanelLauncher.openPanel(SpaceContextUtils.getActivity(context), appId, panelName, appParams, gadgetParams);
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 211;
    }
}
