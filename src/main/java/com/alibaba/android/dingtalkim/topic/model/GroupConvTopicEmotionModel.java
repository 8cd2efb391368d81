/*
 * Records one emotion on a topic: the uid that left it, a numeric emotionType, a createAt Long and
 * an emotionName.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicEmotionModel
  implements Marshal
{

  @FieldId(value=3)
  public Long createAt;

  @FieldId(value=4)
  public String emotionName;

  @FieldId(value=2)
  public Integer emotionType;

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
      this.emotionType = ((Integer)object);
      return;
    case 3:
      this.createAt = ((Long)object);
      return;
    case 4:
    }
    // Only id 4 reaches this line, by falling out of its empty case.
    this.emotionName = ((String)object);
  }
}
