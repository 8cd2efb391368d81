/*
 * Wire model of one live message. decode stores each value in the field whose FieldId matches the
 * index and ignores unknown indices; it casts directly, so a value of the wrong type throws
 * ClassCastException.
 */
package com.alibaba.android.dingtalk.live.im.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class LiveMessage
  implements Marshal
{

  @FieldId(2)
  public Integer contentType;

  @FieldId(1)
  public Integer messageType;

  @FieldId(4)
  public String textContent;

  @FieldId(3)
  public Long timestamp;

  @Override
  public final void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      messageType = ((Integer)itemValue);
      return;
    case 2:
      contentType = ((Integer)itemValue);
      return;
    case 3:
      timestamp = ((Long)itemValue);
      return;
    case 4:
    }
    textContent = ((String)itemValue);
  }
}
