// Stand-in for the maker's crash reporter: what a report gathers (system, radio and event logs, all
// threads) and whether ANRs are caught, on the main thread only or on all.
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpEventsLog;
    public boolean enableCatchANRException;
    public boolean enableANRMainThreadOnly;
    public boolean enableDumpAllThread;

    public void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public void setEnableDumpSysLog(boolean enable) {
        enableDumpSysLog = enable;
    }

    public void setEnableDumpRadioLog(boolean enable) {
        enableDumpRadioLog = enable;
    }

    public void setEnableDumpEventsLog(boolean enable) {
        enableDumpEventsLog = enable;
    }

    public void setEnableCatchANRException(boolean enable) {
        enableCatchANRException = enable;
    }

    public void setEnableANRMainThreadOnly(boolean enable) {
        enableANRMainThreadOnly = enable;
    }

    public void setEnableDumpAllThread(boolean enable) {
        enableDumpAllThread = enable;
    }
}
