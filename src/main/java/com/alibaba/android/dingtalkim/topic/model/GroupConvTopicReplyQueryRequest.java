/*
 * Query for a page of replies on one topic, carrying a pageSize, a lastCreateAt value and a
 * sortType.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicReplyQueryRequest
  implements Marshal
{

  @FieldId(value=3)
  public Long lastCreateAt;

  @FieldId(value=2)
  public Integer pageSize;

  @FieldId(value=4)
  public Integer sortType;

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
      this.pageSize = ((Integer)object);
      return;
    case 3:
      this.lastCreateAt = ((Long)object);
      return;
    case 4:
    }
    // Id 4 falls out of the switch to set sortType.
    this.sortType = ((Integer)object);
  }
}
