/*
 * Carries the same emotion fields as the recall request plus a cid string. The wire ids differ:
 * cid takes 5 here, which moves emotionTypeV2 to 6 and textEmotion to 7, so the two classes cannot
 * share id tables.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GroupConvTopicEmotionReplyRequest
  implements Marshal
{

  @FieldId(value=5)
  public String cid;

  @FieldId(value=4)
  public String emotionName;

  @FieldId(value=3)
  public Integer emotionType;

  @FieldId(value=6)
  public Integer emotionTypeV2;

  @FieldId(value=1)
  public Long sourceMessageId;

  @FieldId(value=2)
  public Long sourceSenderId;

  @FieldId(value=7)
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
      this.cid = ((String)object);
      return;
    case 6:
      this.emotionTypeV2 = ((Integer)object);
      return;
    case 7:
    }
    // Only id 7 reaches this line; ids above 7 return with the object unchanged.
    this.textEmotion = ((TextEmotion)object);
  }
}
