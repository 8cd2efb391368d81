package com.alibaba.android.dingtalk.guardinterface;

import java.io.Serializable;

/**
 * A smart device found by a scan: its address, ids and binding status.
 */
public class DeviceModelBean implements Serializable {
    public String mac;
    public int deviceId;
    public int deviceTypeCode;
    public int serviceId;
    public int status;
}
