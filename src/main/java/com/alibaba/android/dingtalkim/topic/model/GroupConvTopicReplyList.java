/*
 * One page of topic replies together with a hasMoreReplys flag.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class GroupConvTopicReplyList
  implements Marshal
{

  @FieldId(value=2)
  public Boolean hasMoreReplys;

  @FieldId(value=1)
  public List<GroupConvTopicReplyModel> replys;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.replys = ((List)object);
      return;
    case 2:
    }
    // Id 2 lands here; a flag never received stays null, so null and false are different states.
    this.hasMoreReplys = ((Boolean)object);
  }
}
