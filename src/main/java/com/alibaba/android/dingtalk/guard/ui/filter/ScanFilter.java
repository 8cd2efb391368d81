/*
 * Parcelable predicate that decides whether a scanned device bean passes a filter.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public abstract interface ScanFilter
  extends Parcelable
{
  public abstract boolean match(DeviceModelBean bean);
}
