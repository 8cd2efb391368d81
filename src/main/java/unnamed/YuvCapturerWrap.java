/*
 * Lets the host push raw YUV frames into a capturer in this process. It creates a YUV capturer
 * from the client's capture factory and registers a 4 MiB channel whose packets feed that
 * capturer. The host opens the channel by the id that getChannalId returns.
 */
package unnamed;

import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCServer;
import owt.base.ipc.IPCUtils;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.OwtClient;

public final class YuvCapturerWrap implements IYuvVideoCapturer.IYuvVideoCapturerWrap {

    public YuvCapturerWrap(IPCContext ipcContext, OwtClient client, int maxWidth, int maxheight, int frameRate) {
        // The capturer is assigned before the channel is registered, so it is available to the
        // packet callback.
        capturer = client.getVideoCaptureFactory().createYuvVideoCapture(maxWidth, maxheight, frameRate);
        channelId = ipcContext.registerChannel("yuv_video_capture_", new IPCServer.PacketSink() {
            @Override
            public void onPacket(byte[] data, int dataOffset, int dataLength, byte[] parameter) {
                // Packets with no data, or without a parameter of exactly 8 bytes, are ignored.
                if (data == null || parameter == null || 8 != parameter.length) {
                    return;
                }
                // The 8 parameter bytes become two ints, which are passed with the data to
                // deliverYUV as its second and third arguments.
                int[] res = IPCUtils.bytesArray2IntArray(parameter, 8);
                capturer.deliverYUV(data, res[0], res[1]);
            }
        }, 1024 * 1024 * 4);
    }

    @Override
    public String getChannalId() {
        return this.channelId;
    }

    @Override
    public IYuvVideoCapturer getYuvVideoCapturer() {
        return this.capturer;
    }

    private String channelId;
    private IYuvVideoCapturer capturer;
}
