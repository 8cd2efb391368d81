/*
 * Callback contract for a scan: it reports when scanning starts and stops, and when a device
 * enters range, changes within range or leaves range.
 */
package com.alibaba.android.dingtalk.smartwork;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.smartwork.idl.model.DingAtmInfoModel;

public interface DingAtmListener {

    void onStartScan();

    void onStopScan();

    void onEnterRange(DeviceModelBean deviceBean, DingAtmInfoModel model);

    void onRangeChange(DeviceModelBean deviceBean, DingAtmInfoModel model);

    void onExitRange(DeviceModelBean deviceBean);
}
