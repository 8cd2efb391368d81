/*
 * Scan filter that accepts a device whose deviceTypeCode equals one fixed integer. It travels
 * through a Parcel as that single int.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class DeviceTypeCodeScanFilter
  implements ScanFilter
{
  /**
   * Recreates instances from a Parcel through the Parcel constructor below.
   */
  public static final Parcelable.Creator<DeviceTypeCodeScanFilter> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final Object[] newArray(int size)
    {
      return new DeviceTypeCodeScanFilter[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel source)
    {
      return new DeviceTypeCodeScanFilter(source);
    }
  };
  private int deviceTypeCode;
  
  public DeviceTypeCodeScanFilter(int deviceTypeCode)
  {
    this.deviceTypeCode = deviceTypeCode;
  }
  
  /**
   * Reads the one int that writeToParcel writes, so the read and write order must stay matched.
   */
  public DeviceTypeCodeScanFilter(Parcel parcel)
  {
    this.deviceTypeCode = parcel.readInt();
  }
  
  public int getDeviceTypeCode()
  {
    return this.deviceTypeCode;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.deviceTypeCode);
  }
  
  @Override
  public boolean match(DeviceModelBean bean)
  {
    // A null bean never matches; for example, a filter built with 3 accepts only beans whose
    // deviceTypeCode is exactly 3.
    return (bean != null) && (bean.deviceTypeCode == this.deviceTypeCode);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
