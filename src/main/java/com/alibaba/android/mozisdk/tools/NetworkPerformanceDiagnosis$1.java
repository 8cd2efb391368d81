/*
 * Forwards every log level from the network-speed library's Logger interface to the diagnosis
 * singleton's LoggerReport. debug, info, warm and error all go to LoggerReport.log with the same
 * tag and message, while report goes to LoggerReport.report. The hook is read again on each call,
 * so setting or clearing it later takes effect at once; with no hook set, output is dropped.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.netspeed.network.Logger;

public final class NetworkPerformanceDiagnosis$1 implements Logger {

    final NetworkPerformanceDiagnosis diagnosis;

    public NetworkPerformanceDiagnosis$1(NetworkPerformanceDiagnosis diagnosis) {
        this.diagnosis = diagnosis;
    }

    @Override
    public final void debug(String tag, String message) {
        if (this.diagnosis.loggerReport != null) {
            this.diagnosis.loggerReport.log(tag, message);
        }
    }

    @Override
    public final void info(String tag, String message) {
        if (this.diagnosis.loggerReport != null) {
            this.diagnosis.loggerReport.log(tag, message);
        }
    }

    @Override
    public final void warm(String tag, String message) {
        if (this.diagnosis.loggerReport != null) {
            this.diagnosis.loggerReport.log(tag, message);
        }
    }

    @Override
    public final void error(String tag, String message) {
        if (this.diagnosis.loggerReport != null) {
            this.diagnosis.loggerReport.log(tag, message);
        }
    }

    @Override
    public final void report(Object component, String message) {
        if (this.diagnosis.loggerReport != null) {
            this.diagnosis.loggerReport.report(component, message);
        }
    }
}
