/*
 * Wraps a native portrait-beauty processor whose handle is made in the constructor. Callers
 * configure it with init and with per-index face parameters or the defaults, then pass landmarks
 * and a PortraitBeautyModel to beautyInterface; destroy or finalize releases the handle and sets
 * it to 0.
 */
package com.taobao.android.face3d;

import java.io.Serializable;

import unnamed.FaceLibraryLoader;

public class PortraitBeauty implements Serializable {

    private long nativePtr;

    public PortraitBeauty() {
        nativePtr = initNativePortraitBeauty();
    }

    /**
     * 算法接口
     */
    public boolean init(String strTechCfg) {

        return nInit(nativePtr, strTechCfg);
    }

    public void destroy() {
        destroyNativePortraitBeauty(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativePortraitBeauty(nativePtr);
        nativePtr = 0;
    }

    public void beautyInterface(float[] Landmarks, PortraitBeautyModel beautyModel) {
        nBeautyInterface(nativePtr, Landmarks, beautyModel);
    }


    public void SetFaceParam(float param, int index) {
        SetFaceParamNative(nativePtr, param, index);
    }


    public void SetDefaultFaceShapeParams() {
        SetDefaultFaceShapeParamsNative(nativePtr);
    }

    private static native void SetFaceParamNative(long nativePtr, float mData, int index);

    private static native void SetDefaultFaceShapeParamsNative(long nativePtr);

    static{
        FaceLibraryLoader.load();
    }

    /**
     * 初始化Native服务
     */
    public native long initNativePortraitBeauty();

    public native boolean nInit(long nativePtr, String strTechCfg);

    /**
     * 销毁Native服务
     */
    public native void destroyNativePortraitBeauty(long nativePtr);

    private native void nBeautyInterface(long nativePtr, float[] facelandmark, PortraitBeautyModel beautyModel);

}
