/*
 * Connects a conference session with the RTC client for local camera capture. It finds capturers
 * through the media client's component manager, starts and stops video capture, and switches
 * beautify on the RTC client. onStart registers this service as the camera capturer's event
 * listener. After that, the first frame, disconnect, error and freeze callbacks each send a record
 * with the session and an MCS code to ConfCreateRecorder. The media client is derived once from
 * the RTC client, and every method that uses it does nothing, or returns null, when it is null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.CaptureService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.ICameraEventsListener;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.HashMap;
import java.util.Map;

import owt.base.McsCode;

/**
 * 采集服务实现类
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class CaptureServiceImpl extends BaseService
        implements CaptureService, ICameraEventsListener {

    private RtcClient rtcClient;
    private IConfSession confSession;
    private McsClientInterface mcsClient;

    public CaptureServiceImpl(IConfSession confSession, RtcClient rtcClient) {
        this.confSession = confSession;
        this.rtcClient = rtcClient;
        // Derived once here, and every capturer lookup goes through it; rtcClient is dereferenced
        // at once, so it must not be null.
        this.mcsClient = this.rtcClient.toClient(McsClientInterface.class);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MoziCapturer capturer = getCapturer("camera");
        // Only a capturer of the abstract camera type can get this service as its listener; any
        // other capturer gets no camera callbacks from here.
        if (capturer instanceof AbstractCameraCapture) {
            ((AbstractCameraCapture) capturer).setCameraEventsListener(this);
        }
        if (confSession != null && confSession.getConfInfo() != null && confSession.getConfInfo().isCameraEnabled()) {
            // Lazy creation is turned off only when the session, its conf info and its camera flag
            // all allow it; otherwise the capturer is left untouched.
            if (capturer != null) {
                capturer.disableLazyCreate();
            }
        }
        // Applies the engine's default beautify setting; setBeautifyEnabled skips it if the
        // service is already destroyed.
        setBeautifyEnabled(ConfEngine.Holder.getInstance().getEngineConfig().isBeautifyDefault);
    }

    @Override
    public final void startCapture(CaptureService.CaptureRequest trackRequest) {
        if (isDestroyed() || trackRequest == null || mcsClient == null) {
            return;
        }

        // The request is only checked for null; the capturer is looked up with a null key rather
        // than anything taken from the request.
        MoziCapturer capturer = mcsClient.getComponentManager().findCapturer(null);
        if (capturer != null) {
            capturer.startVideoCapture();
        }
    }

    @Override
    public final void stopCapture(String trackId) {
        // Unlike startCapture, there is no destroyed check here, so a stop still reaches the
        // capturer after destroy.
        if (mcsClient == null) {
            return;
        }

        MoziCapturer capturer = mcsClient.getComponentManager().findCapturer(trackId);
        if (capturer != null) {
            capturer.stopVideoCapture();
        }
    }

    @Override
    public void setBeautifyEnabled(boolean enabled) {
        DDLog.d("MoziCaptureService", "setBeautifyEnabled " + enabled);
        if (isDestroyed()) {
            return;
        }
        rtcClient.setBeautifyEnabled(enabled);
    }

    @Override
    public boolean isBeatifyEnabled() {
        return rtcClient.isBeautifyEnabled();
    }

    @Override
    public void addCapturer(MoziCapturer capturer) {
        if (mcsClient != null) {
            mcsClient.getComponentManager().addComponent(capturer);
        }
    }

    @Override
    public void removeCapturer(MoziCapturer capturer) {
        if (mcsClient != null) {
            mcsClient.getComponentManager().removeComponent(capturer);
        }
    }

    @Override
    public MoziCapturer getCapturer(String trackType) {
        if (mcsClient == null) {
            return null;
        }
        return mcsClient.getComponentManager().findCapturer(trackType);
    }

    @Override
    public void onCameraOpening(MoziCapturer capturer, String cameraName) {
        // nothing
    }

    @Override
    public void onFirstFrameAvailable(MoziCapturer capturer, Map<String, String> extra) {
        // A first frame is recorded as a capture start success; a disconnect below is recorded as
        // a capture start failure.
        ConfCreateRecorder.getInstance().record(confSession, McsCode.kMcsVideoStartCaptureSuccess.getCode(), extra);
    }

    @Override
    public void onCameraClosed(MoziCapturer capturer) {

    }

    @Override
    public void onCameraDisconnected(MoziCapturer capturer, Map<String, String> extra) {
        ConfCreateRecorder.getInstance().record(confSession, McsCode.kMcsVideoStartCaptureFailed.getCode(), extra);
    }

    @Override
    public void onCameraError(MoziCapturer capturer, Map<String, String> extra, String errorDesc) {
        if (!TextUtils.isEmpty(errorDesc)) {
            if (extra == null) {
                // A map passed by the caller is filled in place; a new one-entry map is made only
                // when none was passed.
                extra = new HashMap<String, String>(1);
            }
            extra.put("errorDescription", errorDesc);
        }
        ConfCreateRecorder.getInstance().record(confSession, McsCode.kMcsVideoOpenDeviceFailed.getCode(), extra);
    }

    @Override
    public void onCameraFreezed(MoziCapturer capturer, String errorDesc) {
        // Extra stays null when there is no description, so the record then carries no extra data.
        Map<String, String> extra = null;
        if (!TextUtils.isEmpty(errorDesc)) {
            extra = new HashMap<String, String>(1);
            extra.put("errorDescription", errorDesc);
        }
        ConfCreateRecorder.getInstance().record(confSession, McsCode.kMcsVideoCameraFreezed.getCode(), extra);
    }
}
