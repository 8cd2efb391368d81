/*
 * Process-wide helper, reached through InstanceHolder, that holds the thresholds, cooldowns and
 * preference flags for the efficient-mode guide headers and the top-clear header. The constructor
 * reads the minimum and maximum pinned-conversation counts and the reminder cooldown in days from
 * remote config, with 7, 15 and 21 as fallbacks. Show paths compare countTopConversations against
 * those limits and isCooldownExpired against a stored time. Dismiss paths remove a header and
 * either store the current time or clear flags. State lives in one private SharedPreferences file
 * plus the topClearShown flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import org.json.JSONObject;

public final class SessionEfficientManager {
    /**
     * Cooldown in days, compared against elapsed seconds in isCooldownExpired.
     */
    private int remindCd;
    /**
     * Inclusive lower bound on pinned conversations for the open guide.
     */
    int minLimit;
    /**
     * Exclusive upper bound for the open guide, and the inclusive threshold for the top-clear
     * header.
     */
    int maxLimit;
    /**
     * Holds the guide flags and the cooldown times. EfficientGuideHeaderPlugin reads it directly.
     */
    final SharedPreferences prefs;
    /**
     * Set to true only after the cancel-top request returned a non-empty list and the header was
     * added. dismissTopClearHeader reads it before tracking.
     */
    public boolean topClearShown;

    private SessionEfficientManager() {
        this.prefs = AppContextHolder.getInstance().getContext().getSharedPreferences("SessionEfficientV2Manager", Context.MODE_PRIVATE);
        // Empty config means defaults. A value such as {"min_limit":5} sets only the minimum, and
        // the other two keys keep their optInt fallbacks of 15 and 21.
        String string = MainModuleInterface.getInstance().getConfigValue("im", "convlist_header_top_conv_cfg", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                this.minLimit = jsonObject.optInt("min_limit", 7);
                this.maxLimit = jsonObject.optInt("max_limit", 15);
                this.remindCd = jsonObject.optInt("remind_cd", 21);
                return;
            } catch (Exception ex) {
                // Malformed JSON falls back to the same defaults and logs the parser's message.
                this.resetDefaults();
                Logger4.logParts("SessionEfficientV2Manager", new String[]{"parse json error,", ex.getMessage()});
                return;
            }
        }
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.minLimit = 7;
        this.maxLimit = 15;
        this.remindCd = 21;
    }

    /**
     * With gotoRecord true, the current time is stored under the per-user key, which starts the
     * cooldown. With false, only the view is removed, so the guide can return on the next update.
     */
    public final void hideOpenGuideHeader(final ISessionHeaderManager headerManager, final boolean gotoRecord) {
        if (headerManager != null) {
            headerManager.removeHeaderView(HeaderSlot.EFFICIENT_GUIDE);
            if (gotoRecord) {
                this.prefs.edit()
                        .putLong(PreferenceUtils2.getUserKey("pref_key_guide_cd"), ActivityUtils2.currentTime()).apply();
            }
        }
    }

    public final void showCloseGuideHeader(final ISessionHeaderManager headerManager, boolean isFromH5Page) {
        Logger4.logValues("SessionEfficientV2Manager",
                new Object[] { "showDisableEfficientGuideHeader:", " isFromH5Page = ", isFromH5Page });
        boolean showCloseGuide = false;
        if (headerManager != null) {
            if (isFromH5Page) {
                showCloseGuide = true;
            }else if (this.prefs.getBoolean("pref_key_show_close_efficient_guide", false)) {
                    showCloseGuide = true;
                }

            if (showCloseGuide) {
                TrackerManager.getTracker().exposureManual("Chat_List", "dt_convlist_close_effectivemode_sticker_explore", null);
                headerManager.addHeaderView(HeaderSlot.EFFICIENT_CLOSE_GUIDE);
                // Storing the flag here lets later non-H5 calls show the header again.
                if (isFromH5Page)
                    this.prefs.edit().putBoolean("pref_key_show_close_efficient_guide", true).apply();
            }
        }
    }

    /**
     * Stores false for both guide flags, which overrides the open guide's default of true, so
     * onConversationsChanged stops offering it. Only the close guide is removed from view.
     */
    public final void dismissGuideHeaders(ISessionHeaderManager manager) {
        this.prefs.edit().putBoolean("pref_key_show_close_efficient_guide", false).apply();
        this.prefs.edit().putBoolean("pref_key_show_open_efficient_guide", false).apply();
        if (manager != null) {
            manager.removeHeaderView(HeaderSlot.EFFICIENT_CLOSE_GUIDE);
        }
    }

    /**
     * Shows the top-clear header only when at least maxLimit conversations are pinned, the
     * cooldown since the last dismissal has passed and the server returns groups whose pinning can
     * be cancelled. If the feature is off, or the manager, list or activity is null or empty, the
     * header is left unchanged.
     */
    public final void updateTopClearHeader(final ISessionHeaderManager headerManager, List<Conversation> conversations, final Activity activity) {
        if (isFeatureUnavailable()) {
            return;
        }
        if (headerManager != null) {
            if (!CollectionUtils2.isEmpty(conversations)) {
                if (activity != null) {
                    boolean show = false;
                    final int topCount = countTopConversations(conversations);
                    Logger4.logValues("SessionEfficientV2Manager",
                            new Object[] { "showTopClearHeader, conv size:", conversations.size(),
                            ", top count:", topCount });
                    // With the defaults, 15 pinned conversations reach this check, while 14 fall
                    // through and the header is removed.
                    if (topCount >= this.maxLimit) {
                        long lastClickTime = this.prefs.getLong(PreferenceUtils2.getUserKey("pref_key_top_clear_cd"), 0L);
                        Logger4.logValues("SessionEfficientV2Manager",
                                new Object[] { "get new sp time:", lastClickTime });
                        // A value of 0 means no per-user time was saved, so the value under the
                        // plain key is used instead.
                        if (lastClickTime == 0) {
                            lastClickTime = PreferenceUtils2.getLong("pref_key_top_clear_cd");
                            Logger4.logValues("SessionEfficientV2Manager",
                                    new Object[] { "get old sp time:", lastClickTime });
                        }
                        show = isCooldownExpired(lastClickTime);
                    }
                    if (!show) {
                        headerManager.removeHeaderView(HeaderSlot.TOP_CLEAR);
                        Logger4.log("SessionEfficientV2Manager",
                                "removeTopClearHeader...");
                    } else {
                        // The request result arrives later through this listener, so the header is
                        // added or removed asynchronously.
                        ApiEventListener apiEventListener = new ApiEventListener() {
                            @Override
                            public void onDataReceived(Object obj) {
                                List<?> data = (List<?>) obj;
                                Logger4.log("SessionEfficientV2Manager", "getCancelTopGroups list size:" + ((data == null) ? 0 : data.size()));
                                // A null or empty list means no pin can be cancelled, so the
                                // header is removed.
                                if (!CollectionUtils2.isEmpty(data)) {
                                    boolean showTop = true;
                                    Logger4.log("SessionEfficientV2Manager", "rpc success showTopClearHeader...");
                                    headerManager.addHeaderView(HeaderSlot.TOP_CLEAR);
                                    topClearShown = showTop;
                                    return;
                                }
                                Logger4.log("SessionEfficientV2Manager", "rpc success removeTopClearHeader...");
                                headerManager.removeHeaderView(HeaderSlot.TOP_CLEAR);
                                topClearShown = false;
                            }

                            @Override
                            public void onException(String s, String s1) {
                                // A failed request removes the header but leaves topClearShown as
                                // it was.
                                headerManager.removeHeaderView(HeaderSlot.TOP_CLEAR);
                                Logger4.logParts("SessionEfficientV2Manager",
                                        new String[] { "getCancelTopGroups error code:", s, ", reason:", s1 });
                            }

                            @Override
                            public void onProgress(Object o, int i) {
                            }
                        };
                        ApiEventListener listener = TrackerManager.wrap(apiEventListener, ApiEventListener.class, activity);
                        ConversationApi.getInstance().getCancelTopGroups(listener);
                    }
                }
            }
        }
    }

    /**
     * Removes the header and stores the current time, which restarts the cooldown that
     * updateTopClearHeader checks (21 days by default).
     */
    public final void dismissTopClearHeader(final ISessionHeaderManager headerManager) {
        if (headerManager != null) {
            headerManager.removeHeaderView(HeaderSlot.TOP_CLEAR);
            if (!topClearShown)
                TrackerManager.getTracker().commitCountEvent("im", "top_clear", 1.0);
            this.prefs.edit().putLong(PreferenceUtils2.getUserKey("pref_key_top_clear_cd"), ActivityUtils2.currentTime()).apply();
        }
    }

    /**
     * Counts non-null conversations whose top value is positive. Null entries are skipped.
     */
    static int countTopConversations(List<Conversation> conversations) {
        int max = 0;
        for (Conversation conv: conversations) {
            if (conv != null) {
                if (conv.getTop() > 0L) {
                    ++max;
                }
            }
        }
        return max;
    }

    /**
     * A time of 0 means nothing was recorded and counts as expired. Stored times are in
     * milliseconds, hence the division by 1000.
     */
    final boolean isCooldownExpired(long time) {
        if (time == 0) {
            return true;
        }
        long cur = ActivityUtils2.currentTime();
        // With the default of 21 days, 1,814,400 seconds must have passed, so a gap of 20 days and
        // 23 hours is still inside the cooldown.
        long span = (cur - time) / 1000;
        Logger4.logValues("SessionEfficientV2Manager",
                new Object[] { "time:", time, ", current time:", cur, ", delta:", span, ", cd:", remindCd });
        // remindCd is given in days, span in seconds
        return span >= remindCd * 24 * 60 * 60;
    }

    /**
     * For a group the user has joined for the first time, asks the server to clear the first-join
     * mark. Success and failure are only logged.
     */
    public final void clearFirstJoin(final Conversation conversation) {
        if (isFeatureUnavailable()) {
            return;
        }
        if (conversation != null) {
            if (!TextUtils.isEmpty(conversation.conversationId())) {
                if (ConversationUtils.isFirstJoinGroup(conversation)) {
                    GroupApi.getInstance().clearGroupFirstJoin(conversation.conversationId(), new ApiEventListener() {
                        @Override
                        public void onException(String code, String reason) {
                            Logger4.logParts("SessionEfficientV2Manager",
                                    new String[] { "clearGroupFirstJoin fail, cid:", conversation.conversationId(), ", code:", code, ", reason:", reason });
                        }

                        @Override
                        public void onDataReceived(Object o) {
                            Logger4.logParts("SessionEfficientV2Manager",
                                    new String[] { "clearGroupFirstJoin success, cid:", conversation.conversationId() });
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }
                    });
                }
            }
        }
    }

    /**
     * True when the smart-group gray switch is off. updateTopClearHeader, clearFirstJoin and the
     * guide plugin check it before doing anything.
     */
    static boolean isFeatureUnavailable() {
        return !ImGrayUtil.isShowSmartGroupEnabled();
    }

    /**
     * Holder idiom. The static initializer builds the single instance when getInstance first
     * triggers loading of this class, so the constructor's preference and config reads run once
     * per process.
     */
    public static final class InstanceHolder
    {
        private static final SessionEfficientManager INSTANCE;

        private InstanceHolder() {
        }

        public static SessionEfficientManager getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new SessionEfficientManager();
        }
    }
}
