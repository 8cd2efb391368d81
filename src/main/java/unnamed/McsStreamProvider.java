/*
 * Supplies the client's local streams to observers in one of two modes, read from a client config
 * property at construction. With the property on, publish and unpublish callbacks feed a
 * BaseStreamProvider, which holds the list and notifies observers. With it off, observer calls and
 * publish callbacks return at once, and getStreamList rebuilds a fresh list from the client's
 * capturer components on every call.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.LinkedList;
import java.util.List;

import owt.base.OwtClientConfig;

public final class McsStreamProvider implements MoziLocalStream.PublishObserver , StreamProvider {

    // 多进程代码开关
    public boolean refactorEnabled;

    public BaseStreamProvider<McsStream> streamProvider;

    private McsClientInterface client;
    public McsStreamProvider(McsClientInterface client) {
        this.client = client;
        streamProvider = new BaseStreamProvider<>();
        // is multiprocess code refactor on.
        refactorEnabled = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE);
    }

    @Override
    public final List<McsStream> getStreamList() {
        // The flag is checked on every call, so assigning the public field later switches the mode
        // without moving any streams already tracked.
        if (refactorEnabled) {
            return streamProvider.getStreamList();
        }
        List<McsStream> list = new LinkedList<>();

        // A capturer's stream is listed when the capturer is a camera capture, whether it is
        // publishing or not, or when the publisher reports its name as publishing. Capturers
        // without a local stream are skipped.
        for (MoziCapturer capturer : client.getComponentManager().getComponents(MoziCapturer.class)) {
            if (capturer != null && capturer.getMoziLocalStream() != null) {
                if (capturer instanceof AbstractCameraCapture || client.getPublisher().isPublishing(capturer.getCapturerName())) {
                    list.add(capturer.getMoziLocalStream());
                }
            }
        }
        return list;
    }

    @Override
    public final void addObserver(StreamObserver observer) {
        // is multiprocess code refactor on.
        if (!refactorEnabled) {
            return;
        }
        streamProvider.addObserver(observer);
    }

    @Override
    public final void removeObserver(StreamObserver observer) {
        // is multiprocess code refactor on.
        if (!refactorEnabled) {
            return;
        }
        streamProvider.removeObserver(observer);
    }

    @Override
    public final void onPublish(MoziLocalStream moziLocalStream) {
        // is multiprocess code refactor on.
        if (!refactorEnabled) {
            return;
        }
        streamProvider.addStream(moziLocalStream);
    }

    @Override
    public final void onUnPublish(MoziLocalStream moziLocalStream) {
        // is multiprocess code refactor on.
        if (!refactorEnabled) {
            return;
        }
        streamProvider.removeStream(moziLocalStream);
    }
}
