/*
 * Asks to create a text emotion from a name, its text and a background id; unlike TextEmotion,
 * emotionName takes wire id 1 here.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class TextEmotionCreateRequest
  implements Marshal
{

  @FieldId(value=3)
  public String backgroundId;

  @FieldId(value=1)
  public String emotionName;

  @FieldId(value=2)
  public String text;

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
      this.text = ((String)object);
      return;
    case 3:
    }
    // Only id 3 reaches this line.
    this.backgroundId = ((String)object);
  }
}
