/*
 * Base fragment for device-binding screens that forwards Bluetooth, Wi-Fi and wired-network
 * requests to the host presenter. It does so only when that presenter implements IBlePresenter.
 * Each forwarding method looks the presenter up again on every call, so it follows whatever
 * getPresenter returns at that moment. Without a suitable presenter, commands do nothing and
 * queries return null or false. addReportParams copies device details from the data source into a
 * report parameter map.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindContract;
import com.alibaba.android.dingtalk.guard.ui.activity.IDeviceBindUi;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

import java.util.Map;

public abstract class BaseBleFragment
  extends BaseFragment
{
  /**
   * Narrows the base presenter to the Bluetooth contract. It returns null when there is no
   * presenter or when the presenter lacks that contract, and every caller below checks for this.
   */
  final DeviceBindContract.IBlePresenter getBlePresenter()
  {
    DeviceBindContract.IPresenter presenter = getPresenter();
    if ((presenter != null) && ((presenter instanceof DeviceBindContract.IBlePresenter))) {
      return (DeviceBindContract.IBlePresenter)presenter;
    }
    return null;
  }
  
  /**
   * Returns null when no Bluetooth presenter is available, so callers must handle a missing list.
   */
  public final String getWifiListString()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.getWifiListString();
    }
    return null;
  }
  
  /**
   * A false result means either that wired mode is unsupported or that there is no Bluetooth
   * presenter, and the caller cannot tell which.
   */
  public final boolean isSupportWire()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.isSupportWire();
    }
    return false;
  }
  
  public final boolean isWirePluggedIn()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.isWirePluggedIn();
    }
    return false;
  }
  
  public final boolean isNetAvailable()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.isNetAvailable();
    }
    return false;
  }
  
  public final String getWireMacAddress()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.getWireMacAddress();
    }
    return null;
  }
  
  public final boolean isResetNetwork()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      return presenter.isResetNetwork();
    }
    return false;
  }
  
  public final void skipConnectNetwork()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.skipConnectNetwork();
    }
  }
  
  /**
   * Without a Bluetooth presenter the listener is simply not registered, and nothing reports this.
   */
  public final void registerWifiConnectListener(IDeviceBindUi.OnBaseResultListener listener)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.registerWifiConnectStateListener(listener);
    }
  }
  
  public final void unregisterWifiConnectListener(IDeviceBindUi.OnBaseResultListener listener)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.unregisterWifiConnectStateListener(listener);
    }
  }
  
  public final void registerWireConnectListener(IDeviceBindUi.OnResultListener listener)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.registerWireConnectStateListener(listener);
    }
  }
  
  public final void unregisterWireConnectListener(IDeviceBindUi.OnResultListener listener)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.unregisterWireConnectStateListener(listener);
    }
  }
  
  /**
   * This method is not final, unlike most forwarders here, so subclasses may override the connect
   * steps.
   */
  public void connectBluetooth(BluetoothDevice device, DeviceModelBean bean)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.connnectBluetooth(device, bean);
    }
  }
  
  public void connectWifi(String ssid, String password)
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.connnectWifi(ssid, password);
    }
  }
  
  public final void connectWire()
  {
    DeviceBindContract.IBlePresenter presenter = getBlePresenter();
    if (presenter != null) {
      presenter.connnectWire();
    }
  }
  
  /**
   * Fills a report map with device fields. Nothing is added when the data source or the map is
   * null. Keys already in the map with these names are overwritten.
   */
  protected void addReportParams(Map<String, String> params)
  {
    DeviceBindContract.IDataSource dataSource = getDataSource();
    if ((dataSource != null) && (params != null)) {
      // Numeric codes are stored as strings; for example, type code 12 becomes "12".
      params.put("sd-dt", String.valueOf(dataSource.getDevTypeCode()));
      params.put("sd-ds", String.valueOf(dataSource.getDeviceServerId()));
      params.put("sd-at", getDataSource().getActionType());
      params.put("device_version", dataSource.getDeviceVersion());
      String deviceToken = dataSource.getDeviceToken();
      // The token key is added only for a non-empty token, so it is absent rather than blank.
      if (!TextUtils.isEmpty(deviceToken)) {
        params.put("device_token", deviceToken);
      }
    }
  }
}
