package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.upload.CSpaceDentryAddCheckResultModel;

import java.util.List;

/**
 * For any non-null result the listener gets a verdict model rather than an exception, even when
 * resultCode is non-zero.
 */
public final class CheckBeforeUploadCallback extends RequestCallback<CSpaceDentryAddCheckResultModel> {
    final SpaceRpc this$0;
    final String val$spaceId;
    final String val$folderId;
    final List val$names;
    final long val$totalSize;
    final ApiEventListener val$listener;

    public CheckBeforeUploadCallback(SpaceRpc this$0, ApiEventListener listener, String spaceId, String folderId, List names, long totalSize) {
        this.this$0 = this$0;
        this.val$listener = listener;
        this.val$spaceId = spaceId;
        this.val$folderId = folderId;
        this.val$names = names;
        this.val$totalSize = totalSize;
    }

    @Override
    public final void onLoadSuccess(CSpaceDentryAddCheckResultModel result) {
        if (result == null) {
            onException("null result", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
            return;
        }
        CheckBeforeUploadModel checkBeforeUploadModel = new CheckBeforeUploadModel();
        // The code is compared as text, so a null resultCode becomes "null" and never matches. A
        // match gives checkResult 2 and takes precedence over duplicateName.
        if (TextUtils.equals(String.valueOf(result.resultCode), "13023011")) {
            checkBeforeUploadModel.checkResult = 2;
        }
        // duplicateName decides only while checkResult is still -1. True gives 1, and false or
        // null leaves -1.
        if (checkBeforeUploadModel.checkResult == -1) {
            checkBeforeUploadModel.checkResult = NumberUtils.unboxBoolean(result.duplicateName, false) ? 1 : -1;
        }
        checkBeforeUploadModel.message = result.resultMsg;
        this.val$listener.onDataReceived(checkBeforeUploadModel);
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        // Only the count of names is logged, or "null" when the list itself is null.
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"mCSpaceService.checkBeforeUpload", ", spaceId: ", this.val$spaceId, ", folderId: ", this.val$folderId, ", names.size(): ", this.val$names == null ? "null" : String.valueOf(this.val$names.size()), ", totalSize: ", String.valueOf(this.val$totalSize)}), code, message, error));
        this.val$listener.onException(code, message);
    }
}
