/*
 * Places an efficient-mode guide header in SLOT_LOWER_R of session pages and keeps it in step with
 * two triggers. attach registers one local broadcast receiver; on the forced mode change action,
 * it asks the SessionEfficientManager singleton to dismiss guide headers. onConversationsChanged
 * asks the same singleton to show the close guide header, but only on the home session. onDestroy
 * unregisters the receiver through the same application-scoped LocalBroadcastManager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

@RegisterPlugin(value = "chat_sessionDisableEfficientGuide_header", cacheType = PluginCacheType.NO_CACHE)
public class DisableEfficientGuideHeader extends SessionHeaderPlugin {

    /**
     * Created and registered at most once per instance in attach, then unregistered in onDestroy.
     */
    private BroadcastReceiver efficientModeReceiver;

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);

        if (efficientModeReceiver == null) {
            efficientModeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        if ("intent_action_efficient_mode_force_changed".equals(action)) {
                            // 高效模式被强制切换时，更新引导header
                            SessionEfficientManager.InstanceHolder.getInstance().dismissGuideHeaders(host.getSessionHeaderManager());
                        }
                    }
                }
            };
            // The filter holds only the forced-change action, which onReceive checks again before
            // acting.
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_efficient_mode_force_changed");

            // The application context is used both here and in onDestroy, so registration and
            // removal go through the same manager.
            Context context = AppContextHolder3.getInstance().getApplication();
            LocalBroadcastManager.getInstance(context).registerReceiver(efficientModeReceiver, filter);
        }
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new EfficientGuideHeaderHolder();
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_R;
    }

    @Override
    public final void onConversationsChanged(List<? extends Conversation> conversations, boolean isRootConversations) {
        if (host.isHomeSession()) {
            // The conversation list and isRootConversations are not inspected; every change on the
            // home session repeats the show request.
            SessionEfficientManager.InstanceHolder.getInstance().showCloseGuideHeader(host.getSessionHeaderManager(), false);
        }
    }

    public final void initHeaderView() {

    }

    @Override
    public void onDestroy() {
        Context context = AppContextHolder3.getInstance().getApplication();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(efficientModeReceiver);
    }
}
