/*
 * Resolves a short link into a DentryModel for the listener. onLoadSuccess checks the reply one
 * level at a time and gives each missing piece its own message under the common code RESULT_NULL,
 * so the log shows where the reply stopped. A nonzero result code keeps its own code. Every
 * failure passes through onException, which logs the short link and forwards code and message.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class InfoAclShareCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String shortLink;

    public InfoAclShareCallback(SpaceRpc spaceRpc, ApiEventListener listener, String shortLink) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.shortLink = shortLink;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceResultModel result = (CSpaceResultModel) data;
        if (result == null) {
            this.onException("RESULT_NULL", "(result is null)", null);
        } else if (NumberUtils.safeLong(result.resultCode, 0L) != 0L) {
            this.onException(String.valueOf(result.resultCode), result.resultMsg, null);
        } else if (result.data == null) {
            this.onException("RESULT_NULL", "(result data is null)", null);
        } else if (result.data.dentryModel == null) {
            this.onException("RESULT_NULL", "(result dentry is null)", null);
        } else if (result.data.dentryModel.items != null && !result.data.dentryModel.items.isEmpty()) {
            CSpaceDentryModel firstItem = result.data.dentryModel.items.get(0);
            if (firstItem == null) {
                this.onException("RESULT_NULL", "(result dentry item 0 is null)", null);
            } else {
                // The whole dentry model is converted; the first item only supplies the space id
                // as a string, e.g. spaceId 123 becomes "123".
                DentryModel dentry = DentryConverter.convert(result.data.dentryModel, String.valueOf(firstItem.spaceId));
                // The converter can yield null, so that case is reported as an error instead of
                // being passed on.
                if (dentry == null) {
                    this.onException("RESULT_NULL", "(dentryModel is null)", null);
                } else {
                    this.listener.onDataReceived(dentry);
                }
            }
        } else {
            this.onException("RESULT_NULL", "(result dentry item is empty)", null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        String detail = StringUtils2.concat(new String[]{"infoAclShare: shortLink:", this.shortLink});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        this.listener.onException(code, message);
    }
}
