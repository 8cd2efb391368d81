package com.alibaba.lightapp.runtime.ariver.engine.common.v8;

import unnamed.AppContextHolder3;

/** The mini-app engine's web kernel: where its core library is shipped. */
public class TheOneV8Delegate {

    /** The kernel core in the program's native library folder ("libWebViewCore_7z_uc.so"). */
    public String getWebViewCoreSoPath() {
        return AppContextHolder3.getInstance().getContext().getApplicationInfo().nativeLibraryDir + "/libWebViewCore_7z_uc.so";
    }
}
