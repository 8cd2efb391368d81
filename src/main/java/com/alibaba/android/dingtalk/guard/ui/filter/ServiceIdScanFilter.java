/*
 * Scan filter that accepts a device whose serviceId equals one fixed integer. It travels through a
 * Parcel as that single int.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class ServiceIdScanFilter
  implements ScanFilter
{
  /**
   * Recreates instances from a Parcel through the Parcel constructor below.
   */
  public static final Parcelable.Creator<ServiceIdScanFilter> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final Object[] newArray(int size)
    {
      return new ServiceIdScanFilter[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel source)
    {
      return new ServiceIdScanFilter(source);
    }
  };
  private int serviceId;
  
  public ServiceIdScanFilter(int serviceId)
  {
    this.serviceId = serviceId;
  }
  
  /**
   * Reads the one int that writeToParcel writes, so the two must stay in step.
   */
  public ServiceIdScanFilter(Parcel parcel)
  {
    this.serviceId = parcel.readInt();
  }
  
  public int getServiceId()
  {
    return this.serviceId;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.serviceId);
  }
  
  @Override
  public boolean match(DeviceModelBean bean)
  {
    // A null bean never matches; for example, a filter built with 5 accepts only beans whose
    // serviceId is 5.
    return (bean != null) && (bean.serviceId == this.serviceId);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
