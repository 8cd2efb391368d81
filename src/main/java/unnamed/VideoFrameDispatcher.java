/*
 * Fans each incoming WebRTC video frame out to registered listeners as a Frame view. The view
 * reads size, rotation, ssrc and key-frame state straight from the frame. It builds a YuvImage
 * only when a listener asks, converting to I420 and then packing the planes. addListener fills the
 * list, and onFrame delivers to it synchronously on the calling thread.
 */
package unnamed;

import android.graphics.YuvImage;

import com.alibaba.android.mozisdk.conf.Frame;
import com.alibaba.android.mozisdk.conf.VideoFrameListener;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

/**
 * 远端流视频帧分发者。
 */
public final class VideoFrameDispatcher implements VideoSink {
    /**
     * 分发列表
     */
    public List<VideoFrameListener> listeners;
    /**
     * dispatcher 是否准备完毕
     */
    public boolean ready;

    public VideoFrameDispatcher() {
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * A null frame or an empty listener list returns before any Frame is built, so frames arriving
     * before the first addListener are dropped.
     */
    public final void onFrame(final VideoFrame videoFrame) {
        if (videoFrame != null) {
            if (!CollectionUtils5.isEmpty((Collection) this.listeners)) {
                Frame frame = new Frame() {
                    // Width and height are the rotated sizes, while the YuvImage below keeps the
                    // buffer's own width and height.
                    public final int getWidth() {
                        return videoFrame.getRotatedWidth();
                    }

                    public final int getHeight() {
                        return videoFrame.getRotatedHeight();
                    }

                    public final int getRotation() {
                        return videoFrame.getRotation();
                    }

                    public final long getSsrc() {
                        return videoFrame.getSsrc();
                    }

                    public final boolean isKeyframe() {
                        return videoFrame.isKeyframe();
                    }

                    // Each call converts the buffer to I420 afresh and releases that I420 buffer
                    // once the image is built.
                    public final YuvImage getYuvImage() {
                        if (videoFrame == null) {
                            return null;
                        }
                        boolean canInterleave;
                        VideoFrame.I420Buffer i420 = videoFrame.getBuffer().toI420();
                        if (i420 == null) {
                            return null;
                        }
                        // Interleaving is chosen only when plane capacities fit unpadded 4:2:0,
                        // with Y holding four times U and U equal to V. For example, a 4x4 frame
                        // has Y 16, U 4 and V 4 bytes; planes that fail the check go to
                        // YuvConverter.
                        if (i420 == null || i420.getDataY().capacity() != i420.getDataU().capacity() * 4 || i420.getDataU().capacity() != i420.getDataV().capacity()) {
                            canInterleave = false;
                        } else {
                            canInterleave = true;
                        }
                        if (canInterleave) {
                            if (i420 == null) {
                                return null;
                            }
                            boolean nextTakeV;
                            int capacity = i420.getDataY().capacity();
                            byte[] data = new byte[(i420.getDataY().capacity() + i420.getDataU().capacity() + i420.getDataV().capacity())];
                            i420.getDataY().get(data, 0, i420.getDataY().capacity());
                            // Y 平面之后交替写入 V、U 分量（NV21）
                            boolean takeV = true;
                            // For a 4x4 frame, data has 24 bytes. At i=16 the index is 0 and takes
                            // V[0]; at i=17 the index is still 0 and takes U[0]; at i=18 the index
                            // is 1 and takes V[1]; this continues up to i=23 with U[3].
                            int i = capacity;
                            while (i < data.length) {
                                int index = (i - capacity) / 2;
                                if (takeV) {
                                    data[i] = i420.getDataV().get(index);
                                } else {
                                    data[i] = i420.getDataU().get(index);
                                }
                                if (takeV) {
                                    nextTakeV = false;
                                } else {
                                    nextTakeV = true;
                                }
                                takeV = nextTakeV;
                                i++;
                            }
                            // Null strides make YuvImage derive row sizes from the width, with no
                            // padding assumed.
                            YuvImage image = new YuvImage(data, 17, i420.getWidth(), i420.getHeight(), null);
                            i420.release();
                            return image;
                        }
                        YuvImage converted = YuvConverter.convertToYuvImage(i420);
                        i420.release();
                        return converted;
                    }
                };
                // Listeners run in order on the same thread, each receiving the same Frame
                // instance; the copy-on-write list is iterated as a snapshot, so listeners added
                // meanwhile miss this frame.
                for (VideoFrameListener videoFrameListener : this.listeners) {
                    if (videoFrameListener != null) {
                        videoFrameListener.onFrame(frame);
                    }
                }
            }
        }
    }

    /**
     * Null listeners and ones already present (by equals) are skipped, so repeated calls do not
     * register a listener twice.
     */
    public final void addListener(VideoFrameListener videoFrameListener) {
        if (videoFrameListener != null && !this.listeners.contains(videoFrameListener)) {
            this.listeners.add(videoFrameListener);
        }
    }
}
