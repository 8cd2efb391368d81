/*
 * Adapts a client-creation callback. On success it casts the result to McsClientInterface and
 * copies three settings from the business delegate onto it: parallel media publishing, the audio
 * volume monitor and the audio switch strategy. It attaches the window context only when a gray
 * switch is on, then hands a ClientWrapper around the interface to the wrapped callback. Failures
 * pass through unchanged.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegate;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.OwtClientConfig;

/**
 * Configures a created client from the business delegate and passes it on wrapped.
 */
public final class ClientCreateCallback implements DDCallback {

    final ConfRtcSession outer;
    final ConfBizDelegate delegate;
    final WindowRotationContextHelper.WindowContext windowContext;
    final DDCallback callback;

    public ClientCreateCallback(ConfRtcSession outer, ConfBizDelegate delegate, WindowRotationContextHelper.WindowContext windowContext, DDCallback callback) {
        this.outer = outer;
        this.delegate = delegate;
        this.windowContext = windowContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        // The cast assumes the success result is an McsClientInterface.
        final McsClientInterface clientInterface = (McsClientInterface) result;
        clientInterface.enablePublishMediaParallel(delegate.isPublishMediaParallel());
        clientInterface.enableAudioVolumeMonitor(delegate.isAudioVolumeMonitorEnabled());
        clientInterface.setAudioSwitchStrategy(delegate.getAudioSwitchStrategy());
                            
        // The window context reaches the underlying client only when the
        // MULTI_PROCESS_REFACTOR_CODE gray key is on; otherwise it is not touched here.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            clientInterface.getClient().setWindowContext(windowContext);
        }
        
        // The caller gets the wrapper, not the raw interface, and only after every setting above
        // has been applied.
        CallbackUtils3.onSuccess(callback, new ClientWrapper(clientInterface));
    }

    @Override
    public void onFail(final ErrorInfo errorInfo) {
        CallbackUtils3.onFail(callback, errorInfo);
    }
}
