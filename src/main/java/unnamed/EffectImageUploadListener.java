/*
 * Handles the upload result for a background image chosen in VirtualBgEffectService and starts the
 * security check for it. On success it records the returned mediaId against the local file path in
 * the service's shared uploadedMediaPaths map, so a later push naming that mediaId can find the
 * file. It then builds a validate request with the image MD5, mediaId, sequenceId and conference
 * id, and sends it to MoziConfBusinessSecurityService with an EffectValidateResultCallback. Upload
 * failures are only logged and change no state.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfBusinessSecurityService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.wukong.upload.UploadListener;

import java.util.HashMap;

final class EffectImageUploadListener implements UploadListener {
    private static final String LTAG = "MoziVBService";

    /**
     * The service's map and context are read and written here; the other three values are captured
     * when the upload starts, so this result stays tied to that one review request.
     */
    final VirtualBgEffectService service;
    final String filePath;
    final String sequenceId;
    final String conferenceId;

    EffectImageUploadListener(VirtualBgEffectService service, String filePath, String sequenceId, String conferenceId) {
        this.service = service;
        this.filePath = filePath;
        this.sequenceId = sequenceId;
        this.conferenceId = conferenceId;
    }

    @Override
    public final void onSuccess(Object value) {
        UploadResult2 result = (UploadResult2) value;

        // A null result leaves the map untouched and sends no validate request, so this upload's
        // review never happens.
        if (result == null) {
            DDLog.d(LTAG, "uploadFile onSuccess: empty response");
            return;
        }

        // The map is created on the first successful upload and reused afterwards; a mediaId seen
        // again overwrites its earlier path.
        if (service.uploadedMediaPaths == null)
            service.uploadedMediaPaths = new HashMap<>();
        service.uploadedMediaPaths.put(result.mediaId, filePath); //等待安全网校验回调后置无效

        MoziSecurityValidateModel model = new MoziSecurityValidateModel();
        model.contentMd5 = ImageMd5Utils.getMd5(service.context, filePath);
        model.mediaId = result.mediaId;
        model.contentType = "image";
        model.sequenceId = sequenceId;
        model.conferenceId = conferenceId;

        DDLog.d(LTAG, "validateImage: mediaId=" + model.mediaId + "; md5=" + model.contentMd5 +
            "; fromCache=" + result.fromCache + "; imageFilepath=" + filePath + "; sequenceId=" + model.sequenceId);

        // This local variable shadows the service field, so from here on `service` is the security
        // service; any use of the owning service must come before this line.
        MoziConfBusinessSecurityService service = ServiceLocator3.get(MoziConfBusinessSecurityService.class);
        service.validate(model, new EffectValidateResultCallback(this));
    }

    @Override
    public final void onException(int errorCode, String reason) {
        DDLog.error(LTAG, "uploadFile onException errorCode=" + errorCode + " reason=" + reason);
    }

    @Override
    public final void onProgress(long total, long uploaded, int progress) {
        // do nothing
    }
}
