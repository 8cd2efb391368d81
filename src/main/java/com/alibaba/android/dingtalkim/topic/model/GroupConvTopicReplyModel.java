/*
 * One reply on a topic: the replying uid, a content type with its MessageModel, a createAt time
 * and a recall flag.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.alibaba.wukong.idl.im.models.MessageModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicReplyModel
  implements Marshal
{

  @FieldId(value=3)
  public MessageModel contentMessage;

  @FieldId(value=2)
  public Integer contentType;

  @FieldId(value=4)
  public Long createAt;

  @FieldId(value=5)
  public Boolean recall;

  @FieldId(value=1)
  public Long uid;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.uid = ((Long)object);
      return;
    case 2:
      this.contentType = ((Integer)object);
      return;
    case 3:
      this.contentMessage = ((MessageModel)object);
      return;
    case 4:
      this.createAt = ((Long)object);
      return;
    case 5:
    }
    // Only id 5 reaches this assignment; a reply whose recall field was never sent keeps recall
    // null.
    this.recall = ((Boolean)object);
  }
}
