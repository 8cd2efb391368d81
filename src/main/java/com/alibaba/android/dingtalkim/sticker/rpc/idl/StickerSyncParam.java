/*
 * Wraps one Sticker with an operation type and an extension map; decode casts the nested Sticker
 * rather than parsing it, so it must arrive already decoded.
 */
package com.alibaba.android.dingtalkim.sticker.rpc.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

public final class StickerSyncParam implements Marshal
{

  @FieldId(value=3)
  public Map<String, String> extension;

  @FieldId(value=1)
  public Integer opType;

  @FieldId(value=2)
  public Sticker sticker;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.opType = ((Integer)object);
      return;
    case 2:
      this.sticker = ((Sticker)object);
      return;
    case 3:
    }
    // Reached only by id 3.
    this.extension = ((Map)object);
  }
}
