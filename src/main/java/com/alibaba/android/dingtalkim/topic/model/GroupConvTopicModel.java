/*
 * Full state of one topic: its topicId and messageId, the content message and its type, a creation
 * time, emotion entries with their per-name stats and an emotionCount, the replies, and the flags
 * hasMyEmotion, hasMoreReplys and hasLatestReply. decode fills one field per wire id.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.alibaba.wukong.idl.im.models.MessageModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class GroupConvTopicModel
  implements Marshal
{

  @FieldId(value=4)
  public MessageModel contentMessage;

  @FieldId(value=3)
  public Integer contentType;

  @FieldId(value=5)
  public Long createAt;

  @FieldId(value=8)
  public Integer emotionCount;

  @FieldId(value=12)
  public List<GroupConvTopicEmotionStatModel> emotionStats;

  @FieldId(value=6)
  public List<GroupConvTopicEmotionModel> emotions;

  @FieldId(value=11)
  public Boolean hasLatestReply;

  @FieldId(value=10)
  public Boolean hasMoreReplys;

  @FieldId(value=9)
  public Boolean hasMyEmotion;

  @FieldId(value=2)
  public Long messageId;

  @FieldId(value=7)
  public List<GroupConvTopicReplyModel> replys;

  @FieldId(value=1)
  public Long topicId;

  /**
   * Ids 1 to 11 each set one field and return; 12 falls out of the switch to set emotionStats, and
   * any other id is ignored.
   */
  public final void decode(int fieldId, Object object)
  {
    switch (fieldId)
    {
    default:
      return;
    case 1:
      this.topicId = ((Long)object);
      return;
    case 2:
      this.messageId = ((Long)object);
      return;
    case 3:
      this.contentType = ((Integer)object);
      return;
    case 4:
      this.contentMessage = ((MessageModel)object);
      return;
    case 5:
      this.createAt = ((Long)object);
      return;
    case 6:
      // emotions and emotionStats are raw list casts. emotionCount is a separate wire field and is
      // not derived from either list here, so the three can disagree.
      this.emotions = ((List)object);
      return;
    case 7:
      this.replys = ((List)object);
      return;
    case 8:
      this.emotionCount = ((Integer)object);
      return;
    case 9:
      this.hasMyEmotion = ((Boolean)object);
      return;
    case 10:
      this.hasMoreReplys = ((Boolean)object);
      return;
    case 11:
      this.hasLatestReply = ((Boolean)object);
      return;
    case 12:
    }
    this.emotionStats = ((List)object);
  }
}
