/*
 * Request for the full text emotion list, carrying only a Long version under wire id 1; decode
 * ignores any other id.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class AllTextEmotionListRequest
  implements Marshal
{

  @FieldId(value=1)
  public Long version;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
    }
    this.version = ((Long)object);
  }
}
