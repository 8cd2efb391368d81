/*
 * Converts a WebRTC I420 frame into an NV21 YuvImage. It copies the Y plane as is and interleaves
 * the U and V planes in V-then-U order, using strideY as the row width for both.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;

import java.nio.ByteBuffer;

public final class YuvConverter {

    public static YuvImage convertToYuvImage(VideoFrame.I420Buffer i420Buffer) {
        if (i420Buffer == null) {
            return null;
        }

        int ImageWidth = i420Buffer.getStrideY();
        // The buffer holds rows of strideY bytes: a U row followed by the matching V row.
        byte[] u_v_plan = new byte[i420Buffer.getDataU().capacity() + i420Buffer.getDataV().capacity()];
        int half = ImageWidth / 2;
        ByteBuffer dataU = i420Buffer.getDataU();
        ByteBuffer dataV = i420Buffer.getDataV();
        for (int r = 0; r < dataU.capacity() / half; r++) {
            dataU.get(u_v_plan, r * ImageWidth, half);
            dataV.get(u_v_plan, r * ImageWidth + half, half);
        }
        byte[] nv21_data = new byte[i420Buffer.getDataY().capacity() + u_v_plan.length];

        i420Buffer.getDataY().get(nv21_data,0,i420Buffer.getDataY().capacity());
        // Each output chroma row of strideY bytes is filled from the matching staged row. An even
        // column jm takes V at jm/2 and an odd column takes U at (jm-1)/2, e.g. strideY 8 gives V0
        // U0 V1 U1 from the staged U0..U3 V0..V3.
        for (int i = i420Buffer.getDataY().capacity() ;i < nv21_data.length;i++){
            int j = i - i420Buffer.getDataY().capacity();
            int jm = j%ImageWidth;
            int k = j/ImageWidth;
            k *= ImageWidth;
            if(jm%2 == 0){
                nv21_data[i] = u_v_plan[k + (jm + ImageWidth)/2];
            }else {
                nv21_data[i] = u_v_plan[k + (jm-1)/2];
            }
        }
        int[] strides = {i420Buffer.getStrideY(), i420Buffer.getStrideY()};
        YuvImage yuv = new YuvImage(nv21_data, ImageFormat.NV21, i420Buffer.getWidth(), i420Buffer.getHeight(), strides);
        return yuv;
    }
}
