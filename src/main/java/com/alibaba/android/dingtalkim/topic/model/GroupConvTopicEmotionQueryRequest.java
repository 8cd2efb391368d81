/*
 * Query parameters for topic emotions: topic and source message ids, an emotion type and name, a
 * pageSize, a lastCreateAt value and a sortType, each under its wire id.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicEmotionQueryRequest
  implements Marshal
{

  @FieldId(value=6)
  public String emotionName;

  @FieldId(value=2)
  public Integer emotionType;

  @FieldId(value=4)
  public Long lastCreateAt;

  @FieldId(value=3)
  public Integer pageSize;

  @FieldId(value=5)
  public Integer sortType;

  @FieldId(value=7)
  public Long sourceMessageId;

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
      this.emotionType = ((Integer)object);
      return;
    case 3:
      this.pageSize = ((Integer)object);
      return;
    case 4:
      this.lastCreateAt = ((Long)object);
      return;
    case 5:
      this.sortType = ((Integer)object);
      return;
    case 6:
      this.emotionName = ((String)object);
      return;
    case 7:
    }
    // Id 7 falls out of the switch to here. Every field is a boxed type, so a field that decode
    // never receives stays null rather than 0.
    this.sourceMessageId = ((Long)object);
  }
}
