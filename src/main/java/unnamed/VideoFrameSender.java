/*
 * VideoSink that forwards frames to another process over an IPC channel. The channel connects
 * asynchronously, and frames are dropped while the client is unset, before a successful connection
 * or after a failed one. Each write sends a payload plus a fixed 40-byte packet of header ints
 * followed by the 8-byte SSRC. The payload is either the frame's I420 planes or a one-byte
 * placeholder. The payload buffer, the header array and the packet are reused from frame to frame.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.ipc.Callback;
import owt.base.ipc.IPCClient;
import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCUtils;

public final class VideoFrameSender implements VideoSink {

    public VideoFrameSender(IPCContext ipcContext, String channelId, boolean convertToI420) {
        this.convertToI420 = convertToI420;
        // The client is stored only on success; until then onFrame returns early.
        ipcContext.connectChannel(channelId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                IPCClient client = (IPCClient) o;
                VideoFrameSender.this.client = client;
            }

            @Override
            public void onFail(int i, String s) {
                Log.e("VideoFrameSender", "connectChannel failed, code: " + i + ", message: " + s);
            }
        });
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        if (this.client == null || videoFrame == null) {
            return;
        }
        int width = 0;
        int height = 0;
        if (convertToI420) {
            // Pixels are copied only in conversion mode; if toI420 yields null, the placeholder is
            // sent with zero width and height.
            VideoFrame.I420Buffer i420 = videoFrame.getBuffer().toI420();
            if (i420 != null) {
                // Planes are packed as Y, then U, then V, with no gaps; plane capacities of
                // 307200, 76800 and 76800 give a 460800-byte buffer with U at offset 307200 and V
                // at offset 384000.
                int size = i420.getDataY().capacity() + i420.getDataU().capacity() + i420.getDataV().capacity();
                // The buffer is reallocated only when the size changes, so frames of the same size
                // reuse it.
                if (null == this.buffer || size != this.buffer.length) {
                    this.buffer = new byte[size];
                }
                i420.getDataY().get(this.buffer, 0, i420.getDataY().capacity());
                i420.getDataU().get(this.buffer, (int) i420.getDataY().capacity(), i420.getDataU().capacity());
                i420.getDataV().get(this.buffer, (int) (i420.getDataY().capacity() + i420.getDataU().capacity()), i420.getDataV().capacity());
                width = i420.getWidth();
                height = i420.getHeight();
                // Released only after all three planes have been copied out, since the plane
                // buffers belong to it.
                i420.release();
            } else {
                if (null == this.buffer || 1 != this.buffer.length) {
                    this.buffer = new byte[1];
                }
            }
        } else {
            // Without conversion only a one-byte payload is sent, so the receiver gets the
            // metadata and no pixels.
            if (null == this.buffer || 1 != this.buffer.length) {
                this.buffer = new byte[1];
            }
        }

        this.header[AttachedArrayIndex.Width.ordinal()] = width;
        this.header[AttachedArrayIndex.Height.ordinal()] = height;
        // The stride slots carry the fixed values 0, 1 and 1, not the frame's real strides.
        this.header[AttachedArrayIndex.Stride0.ordinal()] = 0;
        this.header[AttachedArrayIndex.Stride1.ordinal()] = 1;
        this.header[AttachedArrayIndex.Stride2.ordinal()] = 1;
        this.header[AttachedArrayIndex.Rotation.ordinal()] = videoFrame.getRotation();
        this.header[AttachedArrayIndex.ExtraRotation.ordinal()] = videoFrame.getExtraRotation();
        this.header[AttachedArrayIndex.KeyFrame.ordinal()] = videoFrame.isKeyframe() ? 1 : 0;
        // Flipping after the put resets the position to 0, so the next frame's putLong writes over
        // the same 8 bytes instead of overflowing.
        this.ssrcBuffer.putLong(videoFrame.getSsrc());
        ((Buffer) this.ssrcBuffer).flip();

        // Header ints are converted to bytes and copied to the start of the packet, with the SSRC
        // bytes placed right after them.
        byte[] intToBytes = IPCUtils.intArray2ByteArray(this.header);
        System.arraycopy(intToBytes, 0, packet, 0, intToBytes.length);
        System.arraycopy(this.ssrcBuffer.array(), 0, packet, intToBytes.length, this.ssrcBuffer.array().length);
        // The payload and the packet go out in one write, with the packet as the write's extra
        // parameter.
        this.client.write(this.buffer, 0, this.buffer.length, packet);
    }

    private IPCClient client;

    private byte[] buffer = null;
    // Frame header values, indexed by AttachedArrayIndex.
    private int[] header = new int[AttachedArrayIndex.ExtraRotation.ordinal() + 2];
    private ByteBuffer ssrcBuffer = ByteBuffer.allocate(8);
    // Packet is combined with @header and @ssrcBuffer.
    private byte[] packet = new byte[(header.length * Integer.SIZE + ssrcBuffer.capacity() * Byte.SIZE) / 8];
    private boolean convertToI420;

    /**
     * Each ordinal fixes a value's slot in header and therefore its byte position in the packet.
     */
    private enum AttachedArrayIndex {
        Width, Height, Stride0, Stride1, Stride2, Rotation, ExtraRotation, KeyFrame;
    }
}
