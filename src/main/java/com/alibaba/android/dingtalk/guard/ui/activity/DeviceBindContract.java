package com.alibaba.android.dingtalk.guard.ui.activity;

import android.bluetooth.BluetoothDevice;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

/**
 * The contract of the device binding screens: the presenter that binds a door-guard device, its
 * Bluetooth variant that puts the device on Wi-Fi or a wire, and the device's data.
 */
public interface DeviceBindContract {

    interface IPresenter {
    }

    interface IBlePresenter extends IPresenter {
        String getWifiListString();

        boolean isSupportWire();

        boolean isWirePluggedIn();

        boolean isNetAvailable();

        String getWireMacAddress();

        boolean isResetNetwork();

        void skipConnectNetwork();

        void registerWifiConnectStateListener(IDeviceBindUi.OnBaseResultListener listener);

        void unregisterWifiConnectStateListener(IDeviceBindUi.OnBaseResultListener listener);

        void registerWireConnectStateListener(IDeviceBindUi.OnResultListener listener);

        void unregisterWireConnectStateListener(IDeviceBindUi.OnResultListener listener);

        void connnectBluetooth(BluetoothDevice device, DeviceModelBean bean);

        void connnectWifi(String ssid, String password);

        void connnectWire();
    }

    interface IDataSource {
        int getDevTypeCode();

        long getDeviceServerId();

        String getActionType();

        String getDeviceVersion();

        String getDeviceToken();
    }
}
