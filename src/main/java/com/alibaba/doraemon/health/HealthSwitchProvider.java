package com.alibaba.doraemon.health;

/**
 * The switches of the health monitors, read from the program each time they are needed.
 */
public interface HealthSwitchProvider {
    boolean isLocationMonitorEnabled();

    boolean isMonitorThreadTimeEnable();

    int getMonitorTrafficStatsInterval();

    boolean isMonitorBgUtHits();

    String getMonitorUtConfigs();

    boolean isPowerMonitorEnable();

    boolean isEnableLowPowerMode();

    boolean isEnablePowerExceptionCheck();

    boolean isEnablePowerExceptionRobotWarn();

    String getPowerMonitorConfig();

    boolean enableLowPowerGuide();

    boolean isEnableLongTimeThreadMonitor();

    boolean isLauncherStartupOptEnabled();
}
