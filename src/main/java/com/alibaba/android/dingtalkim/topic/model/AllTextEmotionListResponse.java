/*
 * Response holding two TextEmotion lists, a version and expiredInMs, each under its own wire id.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class AllTextEmotionListResponse
  implements Marshal
{

  @FieldId(value=4)
  public Long expiredInMs;

  @FieldId(value=1)
  public List<TextEmotion> recommendedEmotions;

  @FieldId(value=2)
  public List<TextEmotion> textEmotions;

  @FieldId(value=3)
  public Long version;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      // Lists are cast unchecked, so element types are not verified on decode; id 4 falls out of
      // the switch to the last line.
      this.recommendedEmotions = ((List)object);
      return;
    case 2:
      this.textEmotions = ((List)object);
      return;
    case 3:
      this.version = ((Long)object);
      return;
    case 4:
    }
    this.expiredInMs = ((Long)object);
  }
}
