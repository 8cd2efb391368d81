/*
 * Decides whether a functional conversation's uid is on a blacklist taken from a cloud setting. On
 * first use, the list is parsed from the setting's show_setting_blacklist JSON array and kept in a
 * static list. Later checks reuse that list as long as it is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>功能性会话黑名单配置</p>
 */
public final class FunctionalConvBlacklist {
    /**
     * Shared cache of positive uids. Empty means not loaded, so a setting with no valid entries is
     * fetched and parsed again on every check.
     */
    private static final List<Long> blacklistUids = new CopyOnWriteArrayList<>();

    /**
     * 判断当前功能性会话对应的功能UID是否在黑名单之中
     *
     * @param conversation 会话，其cid可以得到功能性会话对应的功能UID
     * @return true表示在名单之中，false表示不在名单之中
     */
    public static boolean isFunctionalConvBlacklisted(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        long funcUid = ConversationUtils.parseUid(conversation.conversationId());
        List<Long> funcUidBlacklist = loadBlacklistUids();
        // A null conversation was answered false above. A uid parsed as zero can never match,
        // because only positive uids are stored.
        return funcUidBlacklist.contains(funcUid);
    }

    private static List<Long> loadBlacklistUids() {
        if (blacklistUids.size() > 0) {
            return blacklistUids;
        }
        String settingsString = CloudSettingMemCache.getInstance().getSetting("dt_user", "dt_functional_conv_setting");
        if (!TextUtils.isEmpty(settingsString)) {
            try {
                JSONObject userJson = new JSONObject(settingsString);
                JSONArray uidJsonArray = userJson.optJSONArray("show_setting_blacklist");
                blacklistUids.clear();
                if (uidJsonArray != null) {
                    for (int i = 0; i < uidJsonArray.length(); i++) {
                        long uid = uidJsonArray.optLong(i);
                        // optLong gives 0 for an entry that isn't a number, so such entries are
                        // dropped here along with zero and negative ones.
                        if (uid > 0) {
                            blacklistUids.add(uid);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged. The list stays empty, so the next check tries
                // again.
                AppLogger.log("im", null, StringUtils2.concat(new String[]{"getFuncUidsSettingsBlacklist failed, error=", e.getMessage()}));
            }
        }
        return blacklistUids;
    }
}
