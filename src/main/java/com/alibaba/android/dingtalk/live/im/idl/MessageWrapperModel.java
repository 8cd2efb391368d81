/*
 * Wraps a single byte array decoded from field 1; other field indices leave it unchanged.
 */
package com.alibaba.android.dingtalk.live.im.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MessageWrapperModel
  implements Marshal
{

  /**
   * Kept as raw bytes; nothing in this class parses them.
   */
  @FieldId(1)
  public byte[] data;

  @Override
  public final void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
    }
    data = ((byte[])(byte[])itemValue);
  }
}
