/*
 * Holds one sticker record, with each public field tagged by a numeric wire id through FieldId;
 * the ids follow no declaration order. decode maps one wire id to its field, and any id it does
 * not recognise is ignored, leaving the object untouched. StickerSyncParam carries one of these
 * records as an already decoded object.
 */
package com.alibaba.android.dingtalkim.sticker.rpc.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Date;
import java.util.Map;

public final class Sticker implements Marshal
{

  @FieldId(value=13)
  public Integer abilityVersion;

  @FieldId(value=6)
  public String contentText;

  @FieldId(value=7)
  public Map<String, String> contentTextI18n;

  @FieldId(value=14)
  public Integer disappearOption;

  @FieldId(value=12)
  public Date endTime;

  @FieldId(value=19)
  public Map<String, String> extension;

  @FieldId(value=5)
  public String iconfont;

  @FieldId(value=8)
  public String link;

  @FieldId(value=15)
  public Integer operationOption;

  @FieldId(value=4)
  public Integer order;

  @FieldId(value=9)
  public Integer platform;

  @FieldId(value=11)
  public Date startTime;

  @FieldId(value=18)
  public Map<String, String> stickerAckExt;

  @FieldId(value=17)
  public String stickerGetUri;

  @FieldId(value=3)
  public String stickerId;

  @FieldId(value=16)
  public String stickerOpUri;

  @FieldId(value=2)
  public String stickerSlotKey;

  @FieldId(value=1)
  public String stickerStageKey;

  @FieldId(value=10)
  public Long version;

  /**
   * Assigns object to the field whose FieldId equals fieldId. A value of the wrong runtime type
   * throws ClassCastException, while null just sets the field to null. Map values are cast
   * unchecked, so key and value types are not verified here.
   */
  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    // Unknown ids, such as 0 or 20, return without changing any field.
    default:
      return;
    case 1:
      this.stickerStageKey = ((String)object);
      return;
    case 2:
      this.stickerSlotKey = ((String)object);
      return;
    case 3:
      this.stickerId = ((String)object);
      return;
    case 4:
      this.order = ((Integer)object);
      return;
    case 5:
      this.iconfont = ((String)object);
      return;
    case 6:
      this.contentText = ((String)object);
      return;
    case 7:
      this.contentTextI18n = ((Map)object);
      return;
    case 8:
      this.link = ((String)object);
      return;
    case 9:
      this.platform = ((Integer)object);
      return;
    case 10:
      this.version = ((Long)object);
      return;
    case 11:
      this.startTime = ((Date)object);
      return;
    case 12:
      this.endTime = ((Date)object);
      return;
    case 13:
      this.abilityVersion = ((Integer)object);
      return;
    case 14:
      this.disappearOption = ((Integer)object);
      return;
    case 15:
      this.operationOption = ((Integer)object);
      return;
    case 16:
      this.stickerOpUri = ((String)object);
      return;
    case 17:
      this.stickerGetUri = ((String)object);
      return;
    case 18:
      this.stickerAckExt = ((Map)object);
      return;
    case 19:
    }
    // Case 19 has no body and falls out of the switch to this assignment, so only id 19 reaches
    // it; a new case added below 19 would make id 19 fall into that case's body instead.
    this.extension = ((Map)object);
  }
}
