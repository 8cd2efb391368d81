/*
 * Two-string wire model: decode sets cid from index 1 and uuid from index 2, and ignores other
 * indices.
 */
package com.alibaba.android.dingtalk.live.im.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveRecordRedPointModel
  implements Marshal
{

  @FieldId(1)
  public String cid;

  @FieldId(2)
  public String uuid;

  @Override
  public final void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      cid = ((String)itemValue);
      return;
    // Falls through to the uuid assignment after the switch.
    case 2:
    }
    uuid = ((String)itemValue);
  }
}
