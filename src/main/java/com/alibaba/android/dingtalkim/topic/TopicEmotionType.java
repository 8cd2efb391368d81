/*
 * Defines six topic emotion constants, each pairing a numeric type from 1 to 6 with an image
 * resource and a description string resource. valueOfType turns a numeric type back into its
 * constant, and the private constructor keeps new instances from being built elsewhere in code.
 */
package com.alibaba.android.dingtalkim.topic;

import java.io.Serializable;

import unnamed.AppResources5;

public final class TopicEmotionType
  implements Serializable
{
  private static final long serialVersionUID = 1655988553661913944L;
  public static final TopicEmotionType APPLAUSE;

  public static final TopicEmotionType DYNAMIC;

  public static final TopicEmotionType FLOWER;
  public static final TopicEmotionType LAUGH;

  /**
   * OK is built in its field initializer, which runs before the static block below because static
   * initializers run in textual order.
   */
  public static final TopicEmotionType OK = new TopicEmotionType(4, AppResources5.EmojiResourceIds.topic_emotion_ok, AppResources5.StringRes.dt_imchat_ok);

  public static final TopicEmotionType PRAISE;
  static
  {
    PRAISE = new TopicEmotionType(1, AppResources5.EmojiResourceIds.topic_emotion_praise, AppResources5.StringRes.dt_topic_emotion_like);
    LAUGH = new TopicEmotionType(2, AppResources5.EmojiResourceIds.topic_emotion_laugh, AppResources5.StringRes.dt_imchat_laugh);
    APPLAUSE = new TopicEmotionType(3, AppResources5.EmojiResourceIds.topic_emotion_applause, AppResources5.StringRes.dt_imchat_applause);
    FLOWER = new TopicEmotionType(5, AppResources5.EmojiResourceIds.topic_emotion_flower, AppResources5.StringRes.dt_imchat_flower);
    // DYNAMIC reuses PRAISE's description string but has its own background image resource.
    DYNAMIC = new TopicEmotionType(6, AppResources5.EmojiResourceIds.bg_topic_emotion_default, AppResources5.StringRes.dt_topic_emotion_like);
  }

  private TopicEmotionType(int emotionType, int imageRes, int descTextRes)
  {
    this.mEmotionType = emotionType;
    this.mImageRes = imageRes;
    this.mDescTextRes = descTextRes;
  }

  /**
   * Returns null for any type outside 1 to 6, such as 0 or 7, so callers must check the result
   * before use.
   */
  public static TopicEmotionType valueOfType(int type)
  {
    switch (type)
    {
    case 1:
      return PRAISE;
    case 2:
      return LAUGH;
    case 3:
      return APPLAUSE;
    case 4:
      return OK;
    case 5:
      return FLOWER;
    case 6:
      return DYNAMIC;
    default:
      return null;
    }
  }

  public int mDescTextRes;
  public int mEmotionType;
  public int mImageRes;
}
