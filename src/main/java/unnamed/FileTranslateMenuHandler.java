/*
 * Sends the selected file to a translation mini-app page (menu id 212). After tracking the click
 * and checking the parameters, it shows a loading indicator and asks SpaceRpcManager for a
 * time-limited download URL. When the URL arrives, the name, URL, size, a key built from the space
 * and dentry ids, and a fixed source type are URL-encoded into a bundle and the page is opened.
 * Both the result callback and the failure callback dismiss the loading indicator.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@RegisterPlugin("space_fileTranslate_bottomMenu")
public class FileTranslateMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(final Context context, final SpaceMenuParamModel param, Object view) {
        SpaceMenuTracker.trackMenuClick(null, "FileTranslate");
        TrackerManager.getInstance().ctrlClicked("cspace_file_translate");
        if (!checkParam(context, param, true)
                || param == null || param.dentry == null) {
            SpaceLogger.error("[SpaceMenuFileTranslateHandler]param invalid");
            return;
        }
        //请求dentry的下载的url
        final DentryUrlRequest request = new DentryUrlRequest();
        request.spaceId = param.dentry.getSpaceId();
        request.dentryId = String.valueOf(param.dentry.getServerId());
        // 600 seconds requests a link that stays valid for ten minutes.
        request.expireSeconds = 600;
        SpaceContextUtils.showLoading(context);
        ApiEventListener<DentryUrlResult> listener = ApiListenerWrapper.wrap(new ApiEventListener<DentryUrlResult>() {
            @Override
            public void onDataReceived(DentryUrlResult result) {
                SpaceContextUtils.dismissLoading(context);
                // A missing result or an empty URL only logs; the loading indicator is already
                // gone and nothing is opened.
                if (result == null || TextUtils.isEmpty(result.url)) {
                    SpaceLogger.error("[SpaceMenuFileTranslateHandler]requestDentryUrl: no result");
                    return;
                }
                Bundle appParams = new Bundle();
                try {
                    // Only the URL is encoded with an explicit UTF-8 charset; the other values use
                    // the single-argument URLEncoder.encode, which does not throw the checked
                    // exception.
                    appParams.putString("fileName", URLEncoder.encode(param.dentry.getName()));
                    appParams.putString("fileUrl", URLEncoder.encode(result.url, "UTF-8"));
                    appParams.putString("fileSize", URLEncoder.encode(String.valueOf(param.dentry.getSize())));
                    appParams.putString("uniqueKey", URLEncoder.encode(StringUtils2.concat(new String[]{request.spaceId, "-", request.dentryId})));
                    appParams.putString("fromType", URLEncoder.encode("dingDrivePreview"));
                } catch (UnsupportedEncodingException e) {
                    SpaceLogger.error("[SpaceMenuFileTranslateHandler]requestDentryUrl encode exception: %s", CommonUtils.getStackMsg(e));
                }

                Activity activity = ActivityUtils2.getActivity(context);
                MiniAppLauncher.openPage(activity, "YOUR_TRANSLATE_APP_ID",
                        "pages/document/document", appParams, false);
            }

            @Override
            public void onProgress(DentryUrlResult result, int progress) {

            }

            @Override
            public void onException(final String errorCode, final String errMsg) {
                SpaceContextUtils.dismissLoading(context);
                // On failure the server's message is shown as a toast as well as being logged.
                ActivityUtils2.toast(errMsg);
                SpaceLogger.error("[SpaceMenuFileTranslateHandler]requestDentryUrl failed, code:%s, reason:%s", errorCode, errMsg);
            }
        }, context);
        SpaceRpcManager.getInstance().requestDentryUrl(request, listener);
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 212;
    }
}
