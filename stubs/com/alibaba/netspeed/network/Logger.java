// Stand-in for the network speed (diagnosis) library's log sink, which can't be had: the library
// writes its lines and reports to the logger the app gives it.
package com.alibaba.netspeed.network;

public interface Logger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warm(String tag, String message);

    void error(String tag, String message);

    void report(Object component, String message);
}
