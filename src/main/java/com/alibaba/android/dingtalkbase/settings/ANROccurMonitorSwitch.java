/*
 * Holds only an interface that reports whether the ANR monitor switch is open.
 */
package com.alibaba.android.dingtalkbase.settings;

public final class ANROccurMonitorSwitch {

    public interface SwitchProvider {
        boolean isSwitchOpen();
    }
}
