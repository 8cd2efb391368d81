/*
 * Pairs an emotionName with its emotionCount.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicEmotionStatModel
  implements Marshal
{

  @FieldId(value=2)
  public Integer emotionCount;

  @FieldId(value=1)
  public String emotionName;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.emotionName = ((String)object);
      return;
    case 2:
    }
    // Id 2 falls out of the switch to here; a count never received stays null, not 0.
    this.emotionCount = ((Integer)object);
  }
}
