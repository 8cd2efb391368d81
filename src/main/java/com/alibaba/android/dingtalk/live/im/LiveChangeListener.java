/*
 * Callback for live changes: one hook receives message lists, and two receive link-mic updates,
 * either as raw bytes or as a broadcast object.
 */
package com.alibaba.android.dingtalk.live.im;

import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;

import java.util.List;

public abstract interface LiveChangeListener
{
  public abstract void onDataChange(List<LiveMessageObject> messages);

  public abstract void onLinkMicDataChange(byte[] data);

  public abstract void onLinkMicListChange(EvenWheatBroadCastObject broadcast);
}
