package com.alibaba.doraemon.health.monitor;

/**
 * The "MONITOR" artifact: the listeners of each system resource type, told of each call of that
 * resource the app makes, with the calling frame and the call's arguments.
 */
public interface Monitor {
    /** AlarmManager: "set...", "cancel". */
    int RES_TYPE_ALARM = 1;
    /** PowerManager.WakeLock: "acquire", "release"; the arguments are the lock's token and its tag. */
    int RES_TYPE_WAKELOCK = 2;
    /** WifiManager: "startScan", "getScanResults". */
    int RES_TYPE_WIFI = 3;
    /** Bluetooth: "registerScanner", "startDiscovery", "startScan". */
    int RES_TYPE_BLUETOOTH = 4;
    /** LocationManager: "requestLocationUpdates", "onLocationChanged", "getLastLocation", "removeUpdates". */
    int RES_TYPE_LOCATION = 8;

    void addSystemResListener(int resourceType, SystemResListener listener);

    void removeSystemResListener(int resourceType, SystemResListener listener);

    /** Tells the listeners of the resource type of a call of it. */
    void notifySystemResCalled(int resourceType, String methodName, StackTraceElement stackTraceElement, Object... params);
}
