// Stand-in for the Flutter FFI engine's entry (native flutter_ffi library): keeps the app's interface that the native side would call.
package com.alibaba.dingtalk.flutter_ffi;

public final class DTFFI {
    private static volatile DTFFIInterface ffiInterface;

    private DTFFI() {
    }

    public static void setFfiInterface(DTFFIInterface impl) {
        ffiInterface = impl;
    }
}
