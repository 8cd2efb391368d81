/*
 * A Marshal-decodable payload that adds a boolean invalidate query.
 */
package com.alibaba.android.dingtalk.live.im.dispatch;

import com.selrovel.idl.Marshal;

public abstract interface ISyncData
  extends Marshal
{
  public abstract boolean invalidate();
}
