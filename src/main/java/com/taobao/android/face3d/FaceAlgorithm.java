/*
 * Wraps a native face-algorithm instance whose handle is created in the constructor and kept in
 * nativePtr. Callers pass setup data through initPoseData, then ask for pose or smile-pose arrays,
 * each call forwarding the handle with the data, size and orientation. destroy and finalize both
 * hand the handle to native release and then set it to 0.
 */
package com.taobao.android.face3d;

import java.io.Serializable;

import unnamed.FaceLibraryLoader;

public class FaceAlgorithm implements Serializable {

    private long nativePtr;

    private static native float[] ReturnPose(long nativePtr, float[] paramArrayOfFloat, int w, int h, int orientation);

    private static native float[] ReturnSmilePose(long nativePtr, float[] paramArrayOfFloat, int w, int h, int orientation);

    /**
     * 初始化Native服务
     */
    public native long initNativeFaceAlgorithm();

    /**
     * 初始化算法需要的数据
     */
    public native boolean initNativeData(long nativePtr, String mData);

    /**
     * 销毁Native服务
     */
    public native void destroyNativeFaceAlgorithm(long nativePtr);

    public static void initialize()
            throws UnsatisfiedLinkError {

        FaceLibraryLoader.load();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * The native code must already be loaded, for instance through initialize, or this call throws
     * UnsatisfiedLinkError.
     */
    public FaceAlgorithm() {
        nativePtr = initNativeFaceAlgorithm();
    }

    public boolean initPoseData(String mData) {
        return initNativeData(nativePtr, mData);
    }

    /**
     * Zeroing the field means later calls pass 0 to native code rather than the released handle.
     */
    public void destroy() {
        destroyNativeFaceAlgorithm(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativeFaceAlgorithm(nativePtr);
        nativePtr = 0;
    }

    /**
     * 算法接口
     */
    public float[] GetPose(float[] paramArrayOfFloat, int w, int h, int orientation) {
        return ReturnPose(nativePtr, paramArrayOfFloat, w, h, orientation);
    }

    public float[] GetSmilePose(float[] paramArrayOfFloat, int w, int h, int orientation) {
        return ReturnSmilePose(nativePtr, paramArrayOfFloat, w, h, orientation);
    }
}
