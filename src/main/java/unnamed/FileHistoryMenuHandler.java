/*
 * Handles the file-history bottom-menu item (id 100) by opening a history web page for the
 * selected file in an in-app web view titled with the file-history string. The click is tracked
 * and the parameters checked first. The page address is built from the file's space id and server
 * id. Outside release mode and the online environment, its host prefix may be swapped for one
 * taken from MtopDomainConfig before opening.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;

@RegisterPlugin("space_fileHistory_bottomMenu")
public class FileHistoryMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        // Both tracking calls run before checkParam, so a click is counted even when the
        // parameters are rejected.
        SpaceMenuTracker.trackMenuClick(null, "FileHistory");
        TrackerManager.getInstance().ctrlClicked("cspace_mobile_file_history");
        if (!checkParam(context, param, true)) {
            return;
        }
        final DentryModel dentry = param.dentry;
        // bizId takes the space id and objectId takes the server id, each inserted with %s.
        final String openUrl = String.format("https://space.example/history.html?bizId=%s&objectId=%s", dentry.getSpaceId(), dentry.getServerId());

        MtopDomainConfig domainConfig = MtopDomainConfig.getInstance();
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            // non-release builds may redirect to the configured servers
            if (ContactInterface.getInterfaceImpl().getEnvType() != ContactInterface.ENV_ONLINE && !TextUtils.isEmpty(openUrl)) {
                String url = openUrl.trim();
                // String.replace swaps every occurrence of the prefix, not only the leading one;
                // nothing is swapped when the configured server is empty or already equals the
                // default prefix.
                if (url.startsWith("https://space.example") && !"https://space.example".equals(domainConfig.spaceServer) && !TextUtils.isEmpty(domainConfig.spaceServer)) {
                    url = url.replace("https://space.example", domainConfig.spaceServer);
                } else if (url.startsWith("https://preview.example") && !"https://preview.example".equals(domainConfig.previewServer) && !TextUtils.isEmpty(domainConfig.previewServer)) {
                    url = url.replace("https://preview.example", domainConfig.previewServer);
                }
                WebViewInterface.getInterfaceImpl().openUrlWithTitle(context, url, context.getString(R.string.dt_cspace_file_history_title));
                // Returning here keeps the default call below from opening the page a second time.
                return;
            }
        }
        WebViewInterface.getInterfaceImpl().openUrlWithTitle(context, openUrl, context.getString(R.string.dt_cspace_file_history_title));
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 100;
    }
}
