/*
 * Wire model of a live status change: a type string, an integer end type and an end-reason text,
 * decoded from indices 1 to 3, with other indices ignored.
 */
package com.alibaba.android.dingtalk.live.im.idl.anchor;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveStatusChangeModel
  implements Marshal
{

  @FieldId(3)
  public String liveEndReasonText;

  @FieldId(2)
  public Integer liveEndType;

  @FieldId(1)
  public String type;

  @Override
  public final void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      type = ((String)itemValue);
      return;
    case 2:
      liveEndType = ((Integer)itemValue);
      return;
    case 3:
    }
    liveEndReasonText = ((String)itemValue);
  }
}
