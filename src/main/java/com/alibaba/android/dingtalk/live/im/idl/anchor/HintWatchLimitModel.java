/*
 * Wire model pairing a watch-limit count with its text: decode maps index 1 to limitCount and
 * index 2 to limitText, and ignores any other index.
 */
package com.alibaba.android.dingtalk.live.im.idl.anchor;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class HintWatchLimitModel
  implements Marshal
{

  @FieldId(1)
  public Integer limitCount;

  @FieldId(2)
  public String limitText;

  @Override
  public void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      limitCount = ((Integer)itemValue);
      return;
    case 2:
    }
    limitText = ((String)itemValue);
  }
}
