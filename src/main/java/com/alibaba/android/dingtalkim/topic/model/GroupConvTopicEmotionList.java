/*
 * One page of emotions on a topic: GroupConvTopicEmotionModel entries,
 * GroupConvTopicEmotionStatModel counts per name, a hasMoreEmotions flag and two totals.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class GroupConvTopicEmotionList
  implements Marshal
{

  @FieldId(value=1)
  public List<GroupConvTopicEmotionModel> emotions;

  @FieldId(value=4)
  public List<GroupConvTopicEmotionStatModel> emotionStats;

  @FieldId(value=2)
  public Boolean hasMoreEmotions;

  @FieldId(value=3)
  public Integer totalCount;

  @FieldId(value=5)
  public Integer totalUserCount;

  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      // Both lists are cast unchecked, so a wrong element type shows up only when the elements are
      // read.
      this.emotions = ((List)object);
      return;
    case 2:
      this.hasMoreEmotions = ((Boolean)object);
      return;
    case 3:
      this.totalCount = ((Integer)object);
      return;
    case 4:
      this.emotionStats = ((List)object);
      return;
    case 5:
    }
    this.totalUserCount = ((Integer)object);
  }
}
