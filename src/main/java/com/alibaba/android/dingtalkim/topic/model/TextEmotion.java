/*
 * Describes one text emotion: its id and name, the displayed text, and a background id with two
 * background media ids, one of them for the panel.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class TextEmotion
  implements Marshal
{

  @FieldId(value=4)
  public String backgroundId;

  @FieldId(value=5)
  public String backgroundMediaId;

  @FieldId(value=6)
  public String backgroundMediaIdForPanel;

  @FieldId(value=1)
  public String emotionId;

  @FieldId(value=2)
  public String emotionName;

  @FieldId(value=3)
  public String text;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.emotionId = ((String)object);
      return;
    case 2:
      this.emotionName = ((String)object);
      return;
    case 3:
      this.text = ((String)object);
      return;
    case 4:
      this.backgroundId = ((String)object);
      return;
    case 5:
      this.backgroundMediaId = ((String)object);
      return;
    case 6:
    }
    // Id 6 reaches here by falling out of its empty case. Every field is a String, so a value of
    // any other type throws ClassCastException.
    this.backgroundMediaIdForPanel = ((String)object);
  }
}
