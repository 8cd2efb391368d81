// Stand-in for the Flutter FFI engine's Java interface (native flutter_ffi library): what the native side asks of the app.
package com.alibaba.dingtalk.flutter_ffi;

public interface DTFFIInterface {
    void holmesLog(int level, String tag, String detail, int line, String method, String message, String className);

    String getDeviceInfo();

    String getCurrentUserInfo();

    String mediaId2Http(String mid);

    String convertToPinyin(String s);

    String emjFilePathFor(String s);

    void updateScrollableOffset(String s, double v);
}
