/*
 * Handles the server reply to the premium low-version upgrade request. A complete reply opens
 * UpgradeManager's upgrade dialog, which can be cancelled and shows download progress. An
 * incomplete reply or a request failure shows an error dialog instead. The error text is the
 * fallback message given at construction, or the server's error message.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.rimet.exclusive.models.PremiumLowVersionUpgradeResult;

public final class PremiumUpgradeCallback extends RequestCallback {

    final UpgradeManager manager;
    /**
     * Shown when the reply lacks tips or a download URL. If it is empty too, showErrorDialog shows
     * nothing.
     */
    final String fallbackMessage;
    public PremiumUpgradeCallback(UpgradeManager manager, String fallbackMessage) {
        this.manager = manager;
        this.fallbackMessage = fallbackMessage;
    }

    /**
     * 服务端请求回调成功
     * @param result 服务端返回的数据实体
     */
    @Override
    public final void onLoadSuccess(Object result) {
        PremiumLowVersionUpgradeResult model = (PremiumLowVersionUpgradeResult) result;
        // The result must be a PremiumLowVersionUpgradeResult or null, or the cast throws. A
        // missing tips value or a missing downloadUrl each sends the flow to the error dialog.
        if (model == null || TextUtils.isEmpty(model.tips) || TextUtils.isEmpty(model.downloadUrl)) {
            UpgradeLog.log("[DtExclusiveUpgrade]upgrade before reg, info error,"
                    + " something is null");
            UpgradeManager.showErrorDialog(manager, fallbackMessage);
            return;
        }
        String tips = model.tips;
        String downloadUrl = model.downloadUrl;
        UpgradeLog.log(
                "[DtExclusiveUpgrade]upgrade before reg, show upgrade dialog before reg");
        // Passing true as showProgress makes DownloadProgressListener use the blocking download
        // dialog instead of the notification.
        this.manager.showUpgradeDialog(true,
                true,
                ResourceUtils.getString(ExclusiveR.string.exclusive_package_and_tip),
                tips,
                downloadUrl);
    }

    /**
     * 服务端请求失败回调
     * @param errCode 错误码
     * @param errMsg 错误信息(可能是服务端返回)
     * @param e 异常
     */
    @Override
    public final void onException(final String errCode, final String errMsg,
                                  final Throwable e) {
        // An empty errMsg makes showErrorDialog return without showing anything, so only the log
        // line remains.
        UpgradeManager.showErrorDialog(this.manager, errMsg);
        UpgradeLog.log(
                "[DtExclusiveUpgrade] upgrade req failed, errorCode is " + errCode +
                        " reason is " + errMsg);
    }
}
