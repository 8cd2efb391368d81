package unnamed;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.webrtc.mozi.VideoFrame;

public final class YuvConverter {

    public static YuvImage convertToYuvImage(VideoFrame.I420Buffer i420Buffer) {
        if (i420Buffer == null) {
            return null;
        }

        // Rows are measured by the Y stride, not the visible width.
        int ImageWidth = i420Buffer.getStrideY();
        // The buffer holds the whole U plane followed by strideY/2 bytes of V.
        byte[] u_v_plan = new byte[i420Buffer.getDataU().capacity() + i420Buffer.getStrideY() / 2];
        i420Buffer.getDataU().get(u_v_plan,0,i420Buffer.getDataU().capacity());
        i420Buffer.getDataV().get(u_v_plan,i420Buffer.getDataU().capacity(),i420Buffer.getStrideY()/2);
        byte[] nv21_data = new byte[i420Buffer.getDataY().capacity() + u_v_plan.length];

        i420Buffer.getDataY().get(nv21_data,0,i420Buffer.getDataY().capacity());
        // Each output byte after the Y plane is picked from u_v_plan. With a row width of 4, bytes
        // 0..3 take u_v_plan[2], [0], [3], [1].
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
        int[] strides = {i420Buffer.getStrideY(), i420Buffer.getStrideU(), i420Buffer.getStrideV()};
        YuvImage yuv = new YuvImage(nv21_data, ImageFormat.NV21, i420Buffer.getWidth(), i420Buffer.getHeight(), strides);
        return yuv;
    }
}
