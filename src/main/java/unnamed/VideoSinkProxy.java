/*
 * Receives video frames over an IPC channel and passes them to a local VideoSink. The constructor
 * registers a packet channel whose id is handed to the remote side; each packet carries I420 plane
 * bytes and a 40-byte parameter block. The callback keeps one I420 buffer, reallocating it when
 * the dimensions change. It copies the planes in and wraps the buffer in a VideoFrame for onFrame.
 * RemoteStreamProxy reads the package fields when attaching and detaching.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.webrtc.mozi.JavaI420Buffer;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCServer;
import owt.base.ipc.IPCUtils;

public final class VideoSinkProxy implements VideoSink {
    private VideoSink targetSink;

    private JavaI420Buffer i420Buffer;
    private int width = 0;
    private int height = 0;

    /**
     * Reused for every packet to read the eight-byte timestamp, in ByteBuffer's default big-endian
     * order.
     */
    private ByteBuffer timestampBuffer = ByteBuffer.allocate(8);

    IPCContext ipcContext;
    String channelId;
    VideoSink remoteSink;

    public VideoSinkProxy(IPCContext ipcContext,
                          VideoSink videoSink,
                          boolean nativeBuffer) {
        this.ipcContext = ipcContext;
        this.channelId = this.ipcContext.registerChannel("video_sink_", new IPCServer.PacketSink() {

            @Override
            public void onPacket(byte[] data, int offset, int length, byte[] parameter) {
                // parameter holds eight ints (Y/U/V plane sizes, width, height, frame info) followed by a long timestamp
                if (parameter != null && 40 == parameter.length) {
                    // Indexes 0–2 are used as copy lengths and offsets into data, 3 and 4 size the
                    // buffer, 5 and 6 go to the VideoFrame constructor, and 7 equal to 1 sets its
                    // boolean flag.
                    int[] infoPTS = IPCUtils.bytesArray2IntArray(parameter, 32);

                    // Flip makes the eight bytes readable from position 0, and clear resets the
                    // buffer for the next packet; without clear, the next put would overflow the
                    // eight-byte buffer.
                    timestampBuffer.put(parameter, 32, 8);
                    ((Buffer) timestampBuffer).flip();
                    long ts = timestampBuffer.getLong();
                    ((Buffer) timestampBuffer).clear();

                    if (i420Buffer == null) {
                        if (nativeBuffer) {
                            i420Buffer = JavaI420Buffer.allocate(infoPTS[3],
                                    infoPTS[4]);
                        } else {
                            ByteBuffer bufferY = ByteBuffer.allocateDirect(infoPTS[3]
                                    * infoPTS[4]);

                            // Chroma planes are half size, rounded up: a 641x481 frame gives a
                            // 641*481 Y plane and 321*241 bytes each for U and V.
                            int uvW = (infoPTS[3] + 1) / 2;
                            int uvH = (infoPTS[4] + 1) / 2;

                            ByteBuffer bufferU = ByteBuffer.allocateDirect(uvW * uvH);
                            ByteBuffer bufferV = ByteBuffer.allocateDirect(uvW * uvH);
                            i420Buffer = JavaI420Buffer.wrap(infoPTS[3], infoPTS[4],
                                    bufferY, infoPTS[3], bufferU, uvW, bufferV, uvW, null);
                        }
                    } else {
                        if (width != infoPTS[3] || height != infoPTS[4]) {
                            // The old buffer is released before it is replaced, whenever the
                            // incoming dimensions differ from the stored width and height.
                            i420Buffer.release();
                            if (nativeBuffer) {
                                i420Buffer = JavaI420Buffer.allocate(infoPTS[3],
                                        infoPTS[4]);
                            } else {
                                ByteBuffer bufferY = ByteBuffer.allocateDirect(infoPTS[3]
                                        * infoPTS[4]);

                                int uvW = (infoPTS[3] + 1) / 2;
                                int uvH = (infoPTS[4] + 1) / 2;

                                ByteBuffer bufferU = ByteBuffer.allocateDirect(uvW * uvH);
                                ByteBuffer bufferV = ByteBuffer.allocateDirect(uvW * uvH);
                                i420Buffer = JavaI420Buffer.wrap(infoPTS[3], infoPTS[4],
                                        bufferY, infoPTS[3], bufferU, uvW, bufferV, uvW, null);
                            }

                            width = infoPTS[3];
                            height = infoPTS[4];
                        }
                    }

                    // A packet with at most one byte of data skips the copy and sends the buffer's
                    // existing contents as a new frame.
                    if (length > 1) {
                        ByteBuffer bufferY = i420Buffer.getDataY();
                        ByteBuffer bufferU = i420Buffer.getDataU();
                        ByteBuffer bufferV = i420Buffer.getDataV();

                        // 不处理 stride 的情况，要求传入的数据的 stride 是正常的，不需要额外的解析
                        if (bufferY.capacity() == infoPTS[0]) {
                            bufferY.put(data, 0, infoPTS[0]);
                        }

                        if (bufferU.capacity() == infoPTS[1]) {
                            bufferU.put(data, infoPTS[0], infoPTS[1]);
                        }

                        if (bufferV.capacity() == infoPTS[2]) {
                            bufferV.put(data, infoPTS[0] + infoPTS[1], infoPTS[2]);
                        }
                    }

                    VideoFrame videoFrame = new VideoFrame(i420Buffer, infoPTS[5], infoPTS[6], 0L,
                            1 == infoPTS[7], ts);
                    onFrame(videoFrame);
                }
            }
        }, nativeBuffer ? 4 * 1024 * 1024 : 4 * 1024);

        this.targetSink = videoSink;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        VideoSink sink = this.targetSink;
        if (sink != null) {
            sink.onFrame(videoFrame);
        }
    }
}
