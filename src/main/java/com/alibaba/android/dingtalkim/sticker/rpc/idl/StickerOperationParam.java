/*
 * Carries the arguments of IStickerService.operateSticker: an operation type, stage and slot keys,
 * a sticker id and two string maps, each under its own wire id.
 */
package com.alibaba.android.dingtalkim.sticker.rpc.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

public final class StickerOperationParam implements Marshal
{

  @FieldId(value=6)
  public Map<String, String> extension;

  @FieldId(value=1)
  public Integer opType;

  @FieldId(value=5)
  public Map<String, String> stickerAckExt;

  @FieldId(value=4)
  public String stickerId;

  @FieldId(value=3)
  public String stickerSlotKey;

  @FieldId(value=2)
  public String stickerStageKey;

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
      this.stickerStageKey = ((String)object);
      return;
    case 3:
      this.stickerSlotKey = ((String)object);
      return;
    case 4:
      this.stickerId = ((String)object);
      return;
    case 5:
      this.stickerAckExt = ((Map)object);
      return;
    case 6:
    }
    // Only id 6 reaches this line, by falling out of its empty case.
    this.extension = ((Map)object);
  }

  public final String toString()
  {
    // Omits stickerId and both maps; a null key prints inside the quotes, as
    // stickerStageKey='null'.
    return "StickerOperationParam{opType=" + this.opType + ", stickerStageKey='" + this.stickerStageKey + '\'' + ", stickerSlotKey='" + this.stickerSlotKey + '\'' + '}';
  }
}
