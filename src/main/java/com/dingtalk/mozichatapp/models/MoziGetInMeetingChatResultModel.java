/*
 * Result model whose decode maps field ids 1 to 3 onto code, cause and conversationId, matching
 * the FieldId annotations.
 */
package com.dingtalk.mozichatapp.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziGetInMeetingChatResultModel implements Marshal {

  @FieldId(1)
  public Integer code;

  @FieldId(2)
  public String cause;

  @FieldId(3)
  public String conversationId;

  @Override
  public final void decode(int fieldId, Object fieldValue) {
    // Unknown ids fall through unchanged; a value of the wrong type throws ClassCastException at
    // its cast.
    switch(fieldId){
    case 1:
      this.code= (java.lang.Integer) fieldValue;
      break;
    case 2:
      this.cause= (java.lang.String) fieldValue;
      break;
    case 3:
      this.conversationId= (java.lang.String) fieldValue;
      break;
    }
  }
}
