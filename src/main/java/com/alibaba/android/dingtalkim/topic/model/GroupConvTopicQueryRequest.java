/*
 * Query for a topic carrying a topicId, the source message and sender ids, and separate sort types
 * for its emotions and its replies.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicQueryRequest
  implements Marshal
{

  @FieldId(value=2)
  public Integer emotionSortType;

  @FieldId(value=3)
  public Integer replySortType;

  @FieldId(value=4)
  public Long sourceMessageId;

  @FieldId(value=5)
  public Long sourceSenderId;

  @FieldId(value=1)
  public Long topicId;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.topicId = ((Long)object);
      return;
    case 2:
      this.emotionSortType = ((Integer)object);
      return;
    case 3:
      this.replySortType = ((Integer)object);
      return;
    case 4:
      this.sourceMessageId = ((Long)object);
      return;
    case 5:
    }
    // Id 5 reaches this line by falling out of its empty case; other unknown ids return unchanged.
    this.sourceSenderId = ((Long)object);
  }
}
