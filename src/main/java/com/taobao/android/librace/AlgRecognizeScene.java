/*
 * Native-handle subclass whose release frees its native object only while the handle is valid,
 * then calls the base release.
 */
package com.taobao.android.librace;

import unnamed.NativeHandle;

public class AlgRecognizeScene extends NativeHandle {

  @Override
  public final void release() {
    if (isValid()) {
      nRelease(nativePtr);
    }
    super.release();
  }

  private native long nInit(long nativePtr, Object config);

	private native void nSetParams(long nativePtr, int sample_interval, float resize_ratio, int is_correct_rotation);

  private native void nRelease(long nativePtr);

  public interface CallBackListener {
    void onCallBack(java.lang.String out);
  }
}
