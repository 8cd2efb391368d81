/*
 * Reports one discarded group member change notification as a "GroupMemberEvent" metric, with the
 * change type as its dimension and a discard count of 1.0, then logs it with the conversation id.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.ConversationNotificationModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GroupMemberStatistics {
  public static Set<String>       changeTypeKeys = new HashSet<String>();
  public static Set<String>       discardKeys    = new HashSet<String>();
  public static Map<String,Double> discardCounts  = new HashMap<String,Double>();
  /**
   * These shared maps are reused by every call; each commit overwrites the same keys, so the maps
   * hold the latest event's values.
   */
  public static Map<String,String> dimensions     = new HashMap<String,String>();

  public static void commitDiscardEvent(ConversationNotificationModel req) {
    // Nothing is committed or logged without a member change model.
    if (req == null || req.convMemberChangeModel == null) {
      return;
    }
    int changeType = req.convMemberChangeModel.changeType;
    dimensions.put("changeType",String.valueOf(changeType));
    discardCounts.put("discard", 1.0);
    MetricsCounter.commit(
        "GroupMemberEvent",
        dimensions,
        discardCounts);
    LogUtil.info("[TAG] GroupMemberStatistics", "commitDiscardEvent changeType= " + changeType +
        ", cid = " + req.conversationId);
  }

  static {
    // These sets name the dimension key and measure key that commitDiscardEvent puts into the
    // maps.
    changeTypeKeys.add("changeType");
    discardKeys.add("discard");
  }
}
