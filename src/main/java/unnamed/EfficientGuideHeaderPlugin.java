/*
 * Session-list header plugin that decides whether the efficient-mode open guide appears in the
 * EFFICIENT_GUIDE slot. On each non-cached conversation update in the home session, it counts
 * pinned conversations and checks the count against the SessionEfficientManager singleton's limits
 * and cooldown. It then adds or removes the header. A local broadcast forcing efficient mode on
 * hides the header and records the current time, which starts the cooldown.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * chat_sessionEfficientGuide_header
 */
@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE,value = "chat_sessionEfficientGuide_header")
public class EfficientGuideHeaderPlugin extends SessionHeaderPlugin {

    /**
     * Created and registered by the first attach, then unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * Registers the force-open receiver only once per plugin instance. The null check stops a
     * repeated attach from registering a second receiver for the same action.
     */
    @Override
    public final void attach(final SessionHeaderHost host) {
        super.attach(host);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null)
                        return;
                    // Passing true stores the current time under the per-user cooldown key, so the
                    // guide stays hidden until remindCd days have passed.
                    if ("intent_action_efficient_mode_force_open".equals(intent.getAction()))
                        SessionEfficientManager.InstanceHolder.getInstance()
                            .hideOpenGuideHeader(EfficientGuideHeaderPlugin.this.host.getSessionHeaderManager(), true);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_efficient_mode_force_open");
            // Registered through the application context, so it stays registered for the plugin's
            // life until onDestroy unregisters it.
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new EfficientGuideContent();
    }

    @Override
    public final void onShow() {
    }
    
    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.EFFICIENT_GUIDE;
    }

    @Override
    public final void onConversationsChanged(List<? extends Conversation> conversations, boolean isCache) {
        // Cached conversation lists are ignored, and only the home session can show the guide.
        if ((host.isHomeSession()) && !isCache)
        {
            SessionEfficientManager efficientManager = SessionEfficientManager.InstanceHolder.getInstance();
            ISessionHeaderManager headerManager = super.host.getSessionHeaderManager();
            // Copied into the list type that countTopConversations accepts.
            ArrayList<Conversation> conversationList = new ArrayList<Conversation>(conversations);

            boolean showOpenGuide = false;
            if (!SessionEfficientManager.isFeatureUnavailable()) {
                if (headerManager != null) {
                    if (!CollectionUtils2.isEmpty(conversationList)) {
                        // Once efficient mode is on, the guide is hidden without recording a
                        // cooldown time, and no other check runs.
                        if (SessionGrayUtil.isEfficientModeOpen())
                        {
                            efficientManager.hideOpenGuideHeader(headerManager, false);
                            return;
                        }
                        int countTop = SessionEfficientManager.countTopConversations(conversationList);
                        if (efficientManager.prefs.getBoolean("pref_key_show_open_efficient_guide", true)) {
                            // The open-guide flag defaults to true until dismissGuideHeaders
                            // stores false. With the default limits of 7 and 15, between 7 and 14
                            // pinned conversations qualify. Fifteen or more is the range where
                            // updateTopClearHeader offers its header.
                            showOpenGuide = countTop >= efficientManager.minLimit && countTop < efficientManager.maxLimit;
                        }
                        if (showOpenGuide) {
                            // The per-user time is read first. A value of 0 means none was saved,
                            // and the value under the plain key is used instead.
                            long lastOpenTime = efficientManager.prefs.getLong(PreferenceUtils2.getUserKey("pref_key_guide_cd"), 0L);
                            if (lastOpenTime == 0) {
                                lastOpenTime = PreferenceUtils2.getLong("pref_key_guide_cd");
                            }
                            // A stored time of 0 counts as expired, so a user who never dismissed
                            // the guide sees it.
                            showOpenGuide = efficientManager.isCooldownExpired(lastOpenTime);
                        }
                        if (showOpenGuide) {
                            // Exposure is tracked every time a qualifying non-cached update adds
                            // the guide.
                            TrackerManager.getTracker().exposureManual("Chat_List", "dt_convlist_effectivemode_sticker_explore", null);
                            headerManager.addHeaderView(HeaderSlot.EFFICIENT_GUIDE);
                            return;
                        }
                        else
                        {
                            // Removed when the count or cooldown rules reject it. When the feature
                            // is off, the header manager is null or the list is empty, the header
                            // is left as it was.
                            headerManager.removeHeaderView(HeaderSlot.EFFICIENT_GUIDE);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Stops the force-open broadcast from reaching this plugin instance.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(receiver);
    }
}
