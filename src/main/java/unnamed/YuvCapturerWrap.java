package unnamed;

import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCServer;
import owt.base.ipc.IPCUtils;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.OwtClient;

/**
 * Exposes a YUV capturer that the host feeds through a 4 MiB (4,194,304-byte) packet channel.
 */
public final class YuvCapturerWrap implements IYuvVideoCapturer.IYuvVideoCapturerWrap {

    public YuvCapturerWrap(IPCContext ipcContext, OwtClient client, int maxWidth, int maxheight, int frameRate) {
        capturer = client.getVideoCaptureFactory().createYuvVideoCapture(maxWidth, maxheight, frameRate);
        channelId = ipcContext.registerChannel("yuv_video_capture_", new IPCServer.PacketSink() {
            @Override
            public void onPacket(byte[] bytes, int i, int i1, byte[] bytes1) {
                // The attachment must be exactly 8 bytes, read as two ints and passed to
                // deliverYUV. Packets with no data or the wrong attachment size are dropped.
                if (bytes == null || bytes1 == null || 8 != bytes1.length) {
                    return;
                }
                int[] res = IPCUtils.bytesArray2IntArray(bytes1, 8);
                // The whole data array is passed on. The offset and length arguments are not
                // applied.
                capturer.deliverYUV(bytes, res[0], res[1]);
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
