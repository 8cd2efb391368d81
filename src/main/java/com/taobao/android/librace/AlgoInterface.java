/*
 * Declares native entry points for an algorithm runner tied to a NativeHandle: opening from a
 * parameter list, setting string parameters, pushing image frames, and running or closing by
 * algorithm type. Only release can be called from outside; it frees the native object when the
 * handle is valid and then calls the base release.
 */
package com.taobao.android.librace;

import java.util.List;

import unnamed.NativeHandle;

public class AlgoInterface extends NativeHandle {

  @Override
  public final void release() {
    if (isValid()) {
      nRelease(nativePtr);
    }
    super.release();
  }

  private native long nInit(long nativePtr, Object config);

  private native void nRelease(long nativePtr);

  private native int nOpen(long nativePtr, List<String> param_list);

  private native int nClose(long nativePtr, int alg_type);

  private native void nSetParams(long nativePtr, String param, String value, String algPath);

  /**
   * Width, stride and height are passed separately, so a row in data_in may hold more bytes than
   * the visible width; rotation and mirror describe the frame orientation.
   */
  private native void nUpdateAlgInputData(long nativePtr,
                                                              int alg_type,
                                                              byte[] data_in,
                                                              int in_format,
                                                              int imgWidth,
                                                              int imgStride,
                                                              int imgHeight,
                                                              int rotation,
                                                              String param,
                                                              int mirror,
                                                              int index,
                                                              int maxNum);

  private native void nRunAlg(long nativePtr, int algType);

  /**
   * Callback shape that receives a message, an int scene and a result string.
   */
  public interface CallBackListener {
    void onCallBack(java.lang.String message, int scene, java.lang.String result);
  }
}
