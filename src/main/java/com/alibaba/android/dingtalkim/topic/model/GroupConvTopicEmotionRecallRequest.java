/*
 * Identifies a source message and its sender, together with an emotion given as emotionType,
 * emotionTypeV2, emotionName and a nested TextEmotion. Any of these stays null if decode never
 * receives it.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicEmotionRecallRequest
  implements Marshal
{

  @FieldId(value=3)
  public Integer emotionType;

  @FieldId(value=4)
  public String emotionName;

  @FieldId(value=5)
  public Integer emotionTypeV2;

  @FieldId(value=1)
  public Long sourceMessageId;

  @FieldId(value=2)
  public Long sourceSenderId;

  @FieldId(value=6)
  public TextEmotion textEmotion;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.sourceMessageId = ((Long)object);
      return;
    case 2:
      this.sourceSenderId = ((Long)object);
      return;
    case 3:
      this.emotionType = ((Integer)object);
      return;
    case 4:
      this.emotionName = ((String)object);
      return;
    case 5:
      this.emotionTypeV2 = ((Integer)object);
      return;
    case 6:
    }
    // Id 6 lands here; the TextEmotion is cast, not parsed, so it must arrive already decoded.
    this.textEmotion = ((TextEmotion)object);
  }
}
