/*
 * Converts decoded IDL live messages into plain Serializable objects, and those into barrage
 * entries. fromIdl copies each non-null LiveMessage and passes its numeric fields through
 * IntParser. convert then filters that result into BarrageMessage objects, and compareTo orders
 * the objects by timestamp.
 */
package com.alibaba.android.dingtalk.live.im.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.im.idl.LiveMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.IntParser;

public class LiveMessageObject
  implements Serializable, Comparable<LiveMessageObject>
{
  private static final long serialVersionUID = 6756755485187053063L;
  public int contentType;
  public int messageType;
  public String textContent;
  public long timestamp;

  public static List<LiveMessageObject> fromIdl(List<LiveMessage> idlMessages)
  {
    // A null input gives null rather than an empty list. Null elements are skipped, so the result
    // can be shorter than the input.
    if (idlMessages == null)
      return null;
    List<LiveMessageObject> localList = new ArrayList<LiveMessageObject>(idlMessages.size());
    for (LiveMessage localLiveMessage : idlMessages)
    {
      if (localLiveMessage != null)
      {
        LiveMessageObject localLiveMessageObject = new LiveMessageObject();
        localLiveMessageObject.messageType = IntParser.toInt(localLiveMessage.messageType);
        localLiveMessageObject.contentType = IntParser.toInt(localLiveMessage.contentType);
        localLiveMessageObject.timestamp = IntParser.unboxLong(localLiveMessage.timestamp);
        localLiveMessageObject.textContent = localLiveMessage.textContent;
        localList.add(localLiveMessageObject);
      }
    }
    return localList;
  }

  // Keeps only non-empty text messages (content type 1) as barrage entries
  public static List<BarrageMessage> convert(List<LiveMessageObject> messages)
  {
    if (messages == null)
      return null;
    List<BarrageMessage> localList = new ArrayList<BarrageMessage>(messages.size());
    for (LiveMessageObject localLiveMessageObject : messages)
    {
      if ((localLiveMessageObject != null) && (!TextUtils.isEmpty(localLiveMessageObject.textContent)) && (localLiveMessageObject.contentType == 1))
      {
        // Only mLiveMessage, timestamp and liveContent are set, and message stays null. Two such
        // entries are therefore unequal under BarrageMessage.equals unless they are the same
        // instance.
        BarrageMessage localBarrageMessage = new BarrageMessage();
        localBarrageMessage.mLiveMessage = localLiveMessageObject;
        localBarrageMessage.timestamp = localLiveMessageObject.timestamp;
        localBarrageMessage.liveContent = localLiveMessageObject.textContent;
        localList.add(localBarrageMessage);
      }
    }
    return localList;
  }

  @Override
  public int compareTo(LiveMessageObject other)
  {
    // Orders by ascending timestamp: 100 against 200 gives -1. Comparing instead of subtracting
    // avoids the overflow that casting a long difference to int could cause. A null argument
    // throws NullPointerException.
    if (this.timestamp > other.timestamp)
      return 1;
    if (this.timestamp < other.timestamp)
      return -1;
    return 0;
  }
}
