/*
 * Wire model pairing a stop text with a seconds count: decode fills stopText from index 1 and
 * leftSeconds from index 2, and ignores any other index.
 */
package com.alibaba.android.dingtalk.live.im.idl.anchor;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class HintLiveStopModel
  implements Marshal
{

  @FieldId(2)
  public Long leftSeconds;

  @FieldId(1)
  public String stopText;

  @Override
  public void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      stopText = ((String)itemValue);
      return;
    case 2:
    }
    leftSeconds = ((Long)itemValue);
  }
}
