/*
 * Contract for loading a native library by name, so callers can supply their own loader.
 */
package com.alibaba.android.dingtalk.anrcanary.compat;

public interface ILibLoader {

    public void loadLibrary(String libName);
}
