/*
 * Push payload holding a single modifiedAt Long under wire id 1; decode ignores every other id and
 * leaves modifiedAt unchanged.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class TextEmotionSyncPushModel
  implements Marshal
{

  @FieldId(value=1)
  public Long modifiedAt;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
    }
    this.modifiedAt = ((Long)object);
  }
}
