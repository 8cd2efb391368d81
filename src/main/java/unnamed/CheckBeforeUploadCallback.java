/*
 * Turns the answer to a pre-upload check into a CheckBeforeUploadModel for the listener.
 * onLoadSuccess sets checkResult from the result code and the duplicateName flag, and copies
 * resultMsg. A null result instead goes through onException. onException logs the upload context
 * (space, folder, name count and total size) and then forwards the code and message.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.upload.CSpaceDentryAddCheckResultModel;

import java.util.List;

public final class CheckBeforeUploadCallback extends RequestCallback<CSpaceDentryAddCheckResultModel> {
    final SpaceRpc spaceRpc;
    final String spaceId;
    final String folderId;
    /**
     * names is read only for its size in the log line, and a null list is logged as "null".
     */
    final List names;
    final long totalSize;
    final ApiEventListener listener;

    public CheckBeforeUploadCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String folderId, List names, long totalSize) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.folderId = folderId;
        this.names = names;
        this.totalSize = totalSize;
    }

    @Override
    public final void onLoadSuccess(CSpaceDentryAddCheckResultModel result) {
        if (result == null) {
            onException("null result", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
            return;
        }
        CheckBeforeUploadModel checkBeforeUploadModel = new CheckBeforeUploadModel();
        // The result code is compared as text, and only this one code sets checkResult to 2.
        if (TextUtils.equals(String.valueOf(result.resultCode), "13023011")) {
            checkBeforeUploadModel.checkResult = 2;
        }
        if (checkBeforeUploadModel.checkResult == -1) {
            // duplicateName is consulted only while checkResult is still -1, so a code match above
            // takes priority. A null duplicateName counts as false and gives -1.
            checkBeforeUploadModel.checkResult = NumberUtils.unboxBoolean(result.duplicateName, false) ? 1 : -1;
        }
        checkBeforeUploadModel.message = result.resultMsg;
        this.listener.onDataReceived(checkBeforeUploadModel);
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"mCSpaceService.checkBeforeUpload", ", spaceId: ", this.spaceId, ", folderId: ", this.folderId, ", names.size(): ", this.names == null ? "null" : String.valueOf(this.names.size()), ", totalSize: ", String.valueOf(this.totalSize)}), code, message, error));
        this.listener.onException(code, message);
    }
}
