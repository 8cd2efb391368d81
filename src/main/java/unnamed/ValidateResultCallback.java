/*
 * Receives the answer to a validate request sent by ImageUploadListener and only logs it: the
 * sequenceId and code on success, the code and reason on failure. Background clearing does not
 * happen here; it is driven by the review push handled in MoziVirtualBgService.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

final class ValidateResultCallback extends RequestCallback {
    private static final String LTAG = "MoziVBService";

    final ImageUploadListener imageUploadListener;

    ValidateResultCallback(ImageUploadListener imageUploadListener) {
        this.imageUploadListener = imageUploadListener;
    }

    @Override
    public final void onLoadSuccess(Object value) {
        MoziSecurityValidateResultModel result = (MoziSecurityValidateResultModel) value;
        DDLog.d(LTAG, "MoziConfBusinessSecurityService onLoadSuccess: sequenceId=" + result.sequenceId + "; code=" + result.code);
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        DDLog.error(LTAG, "MoziConfBusinessSecurityService onException: " + code + " reason=" + reason);
    }
}
