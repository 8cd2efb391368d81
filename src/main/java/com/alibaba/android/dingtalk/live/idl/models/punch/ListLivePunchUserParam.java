/*
 * Holds the request fields for listing the users of a live punch. decode fills them from numbered
 * IDL fields whose numbers match the FieldId annotations, and isValid checks the required ones.
 */
package com.alibaba.android.dingtalk.live.idl.models.punch;

import android.text.TextUtils;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import unnamed.NumberUtils;

public class ListLivePunchUserParam
  implements Marshal
{

  @FieldId(4)
  public Long cursor;

  @FieldId(2)
  public Long livePunchId;

  @FieldId(1)
  public String liveUuid;

  @FieldId(5)
  public Integer size;

  @FieldId(3)
  public Integer type;

  /**
   * Needs a non-empty liveUuid, and needs livePunchId and size above 0 after
   * NumberUtils.valueOrDefault with a fallback of 0. cursor and type are not checked here.
   */
  public boolean isValid()
  {
    return (!TextUtils.isEmpty(liveUuid)) && (NumberUtils.valueOrDefault(livePunchId, 0L) > 0L) && (NumberUtils.valueOrDefault(size, 0) > 0);
  }

  @Override
  public void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      liveUuid = ((String)itemValue);
      return;
    case 2:
      livePunchId = ((Long)itemValue);
      return;
    case 3:
      type = ((Integer)itemValue);
      return;
    case 4:
      cursor = ((Long)itemValue);
      return;
    // Case 5 has no return, so control leaves the switch and reaches the size assignment below,
    // while every other known case returns first.
    case 5:
    }
    size = ((Integer)itemValue);
  }

}
