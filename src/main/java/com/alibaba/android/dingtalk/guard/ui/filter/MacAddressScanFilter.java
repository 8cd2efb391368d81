/*
 * Scan filter that accepts a device whose mac string equals a fixed address. It travels through a
 * Parcel as that single string.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class MacAddressScanFilter
  implements ScanFilter
{
  /**
   * Recreates instances from a Parcel through the Parcel constructor below.
   */
  public static final Parcelable.Creator<MacAddressScanFilter> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final Object[] newArray(int size)
    {
      return new MacAddressScanFilter[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel source)
    {
      return new MacAddressScanFilter(source);
    }
  };
  private String macAddress;
  
  public MacAddressScanFilter(String macAddress)
  {
    this.macAddress = macAddress;
  }
  
  public MacAddressScanFilter(Parcel parcel)
  {
    // Reads the one string that writeToParcel writes.
    this.macAddress = parcel.readString();
  }
  
  public String getMacAddress()
  {
    return this.macAddress;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.macAddress);
  }
  
  @Override
  public boolean match(DeviceModelBean bean)
  {
    // Uses exact, case-sensitive String.equals, so addresses that differ only in letter case do
    // not match. A null bean or a null filter address never matches.
    return (bean != null) && (this.macAddress != null) && (this.macAddress.equals(bean.mac));
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
