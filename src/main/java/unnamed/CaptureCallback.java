/*
 * Receives a captured frame from an async capture call and treats it as a YuvImage. On a
 * background thread it saves the frame through CaptureSaver with the held watermark config, then
 * reports the file path or an error to the wrapped callback. Capture failures are forwarded under
 * the same code as a missing image.
 */
package unnamed;

import android.graphics.YuvImage;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public final class CaptureCallback implements DDCallback {

    final WatermarkConfig config;
    final Callback callback;

    public CaptureCallback(Callback callback, WatermarkConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onSuccess(Object data) {
        final YuvImage image = (YuvImage) data;
        if (image == null) {
            CallbackUtils.onException(callback, "66601", "capture no image");
            return;
        }

        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread because saving decodes, draws and writes a JPEG
                // file. An empty result means one of those steps failed.
                final String path = CaptureSaver.saveCapture(image, config);
                if (TextUtils.isEmpty(path)) {
                    CallbackUtils.onException(callback, "66603", "compress image file failed");
                    return;
                }
                CallbackUtils.onSuccess(callback, path);
            }
        });
    }

    @Override
    public void onFail(ErrorInfo e) {
        CallbackUtils.onException(callback, "66601", ErrorInfo.toMessage(e));
    }
}
