/*
 * Request model whose decode fills conferenceId or scheme by the numeric id from its FieldId
 * annotation.
 */
package com.dingtalk.mozichatapp.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziGetInMeetingChatModel implements Marshal {

  @FieldId(1)
  public String conferenceId;

  @FieldId(2)
  public String scheme;

  @Override
  public final void decode(int fieldId, Object fieldValue) {
    // Ids other than 1 and 2 match no case and are ignored.
    switch(fieldId){
    case 1:
      this.conferenceId= (java.lang.String) fieldValue;
      break;
    case 2:
      this.scheme= (java.lang.String) fieldValue;
      break;
    }
  }
}
