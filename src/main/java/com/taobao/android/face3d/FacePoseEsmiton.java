/*
 * Holds a native pose-estimation handle created on construction and released by destroy or
 * finalize, which then set it to 0. getPoseEsmition passes the handle and both float arrays to
 * native code and drops the int it returns, so callers only see results through the arrays they
 * pass in.
 */
package com.taobao.android.face3d;

import java.io.Serializable;

import unnamed.FaceLibraryLoader;

public class FacePoseEsmiton implements Serializable {

    private long nativePtr;

    /**
     * 初始化Native服务
     */
    public native long initNativeFacePoseEsmiton();


    /**
     * 算法接口
     */
    public native int returnNativePoseEsmition(long nativePtr, float[] paramArrayOfFloat, float[] ersia);

    /**
     * 销毁Native服务
     */
    public native void destroyNativeFacePoseEsmiton(long nativePtr);

    public static void initialize()
            throws UnsatisfiedLinkError {
        FaceLibraryLoader.load();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public FacePoseEsmiton() {
        nativePtr = initNativeFacePoseEsmiton();
    }

    public void getPoseEsmition(float[] paramArrayOfFloat, float[] ersia) {
        returnNativePoseEsmition(nativePtr, paramArrayOfFloat, ersia);
    }

    public void destroy() {
        destroyNativeFacePoseEsmiton(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativeFacePoseEsmiton(nativePtr);
        nativePtr = 0;
    }

}
