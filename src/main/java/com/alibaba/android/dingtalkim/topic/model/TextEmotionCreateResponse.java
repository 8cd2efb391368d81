/*
 * Returns the emotionId of a created text emotion; decode sets it for wire id 1 and ignores every
 * other id.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class TextEmotionCreateResponse
  implements Marshal
{

  @FieldId(value=1)
  public String emotionId;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
    }
    this.emotionId = ((String)object);
  }
}
