/*
 * Barrage entry that holds an IM message, a live message object and display fields; equality and
 * hashing go by the IM message id.
 */
package com.alibaba.android.dingtalk.live.im.model;

import com.alibaba.wukong.im.Message;

import java.io.Serializable;

public class BarrageMessage
  implements Serializable
{
  private static final long serialVersionUID = -7150156305027553150L;
  public boolean isLiveBarrage;
  public String liveContent;
  public String liveNick;
  public LiveMessageObject mLiveMessage;
  public Message message;
  public long timestamp;

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof BarrageMessage))
      return false;
    if (o == this)
      return true;
    BarrageMessage localBarrageMessage = (BarrageMessage)o;
    // Two distinct instances are equal only when both carry a message with the same messageId, so
    // entries without a message never match another instance. Objects that compare equal share the
    // hash below.
    return (this.message != null) && (localBarrageMessage.message != null) && (this.message.messageId() == localBarrageMessage.message.messageId());
  }

  @Override
  public int hashCode()
  {
    if (this.message != null)
      return Long.valueOf(this.message.messageId()).hashCode();
    return super.hashCode();
  }
}
