/*
 * Scan filter that accepts a device whose deviceId equals one fixed integer. It travels through a
 * Parcel as that single int.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class DeviceIdScanFilter
  implements ScanFilter
{
  /**
   * Recreates instances from a Parcel through the Parcel constructor below.
   */
  public static final Parcelable.Creator<DeviceIdScanFilter> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final Object[] newArray(int size)
    {
      return new DeviceIdScanFilter[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel source)
    {
      return new DeviceIdScanFilter(source);
    }
  };
  private int deviceId;
  
  public DeviceIdScanFilter(int deviceId)
  {
    this.deviceId = deviceId;
  }
  
  /**
   * Reads the one int that writeToParcel writes, so the two must stay in step.
   */
  public DeviceIdScanFilter(Parcel parcel)
  {
    this.deviceId = parcel.readInt();
  }
  
  public int getDeviceId()
  {
    return this.deviceId;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.deviceId);
  }
  
  @Override
  public boolean match(DeviceModelBean bean)
  {
    // A null bean never matches; for example, a filter built with 7 accepts only a bean whose
    // deviceId is 7.
    return (bean != null) && (bean.deviceId == this.deviceId);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
