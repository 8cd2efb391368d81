/*
 * Opens the selected file through WuYingLauncher (menu id 214). The click is tracked first and the
 * parameters are checked. A SpaceOpenRequest is then filled from the dentry and the launch
 * parameter. Only failures are acted on, by logging the code and reason and showing the message as
 * a toast.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_fileCreateWuYing_bottomMenu")
public class FileOpenWuYingMenuHandler extends SpaceMenuHandler {

    @Override
    public final void onMenuClick(final Context context, SpaceMenuParamModel param, Object view) {
        SpaceMenuTracker.trackMenuClick(null, "FileOpenWuYing");
        TrackerManager.getInstance().ctrlClicked("cspace_file_open_wuying");
        // The extra null checks protect the dentry reads below, whatever checkParam itself
        // verifies.
        if (!checkParam(context, param, true)
                || param == null || param.dentry == null) {
            SpaceLogger.error("[SpaceMenuFileOpenWuYingHandler]param invalid");
            return;
        }

        SpaceOpenRequest openRequest = new SpaceOpenRequest();
        openRequest.spaceId = param.dentry.getSpaceId();
        openRequest.dentryId = param.dentry.getServerId();
        openRequest.versionType = param.dentry.getVersionType();
        openRequest.launchParam = param.launchParam;

        // onDataReceived and onProgress do nothing, so a successful launch gives no feedback from
        // this handler.
        WuYingLauncher.launch(context, openRequest, new ApiEventListener<Object>() {
            @Override
            public void onDataReceived(Object data) {
                // nothing todo
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(final String errorCode, final String errMsg) {
                SpaceLogger.error("[SpaceMenuFileOpenWuYingHandler]getDentryLaunchInfo failed, code:%s, reason:%s", errorCode, errMsg);
                ActivityUtils2.showToast(errMsg);
            }
        });
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 214;
    }

}
