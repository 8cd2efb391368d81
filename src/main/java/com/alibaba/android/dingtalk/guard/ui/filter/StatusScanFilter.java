/*
 * Scan filter on device status. Two negative sentinel values select groups of statuses, and any
 * other value needs an exact match. It travels through a Parcel as a single int.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class StatusScanFilter
  implements ScanFilter
{
  public static final Parcelable.Creator<StatusScanFilter> CREATOR = new Parcelable.Creator()
  {
    @Override
    public final Object[] newArray(int size)
    {
      return new StatusScanFilter[size];
    }
    
    @Override
    public final Object createFromParcel(Parcel source)
    {
      return new StatusScanFilter(source);
    }
  };
  /**
   * The negative values are sentinels handled specially in match, not real device statuses.
   */
  public static final int STATUS_ACTIVE = -2;
  public static final int STATUS_ALL = -1;
  public static final int STATUS_UNACTIVE = 0;
  private int status = 0;
  
  public StatusScanFilter(int status)
  {
    this.status = status;
  }
  
  public StatusScanFilter(Parcel parcel)
  {
    this.status = parcel.readInt();
  }
  
  @Override
  public boolean match(DeviceModelBean bean)
  {
    // STATUS_ALL matches everything, even a null bean.
    if (this.status == -1) {
      return true;
    }
    if (this.status == -2) {
      // STATUS_ACTIVE accepts any positive status, such as 1 or 3, but not 0 or a negative status.
      return (bean != null) && (bean.status > 0);
    }
    // Any other value, including STATUS_UNACTIVE (0), needs an exact status match.
    return (bean != null) && (this.status == bean.status);
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.status);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
}
