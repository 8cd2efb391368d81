/*
 * Header plugin that keeps the EXCLUSIVE_TRAIL slot of the home session in step with the trainee
 * tips from RealmInterface. Both a local broadcast and refreshView run refreshTrailTip. That
 * method removes the header when the gray switch is off, adds it when tips appear, binds new tips
 * to the existing holder, and removes the header when the tips are gone. attach registers the
 * receiver once, and onDestroy unregisters it and clears the field so a later attach can register
 * again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.model.EntRealmTraineeTipsModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * chat_sessionExclusiveTrail_header
 */
@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionExclusiveTrail_header")
public class TrailTipHeaderPlugin extends SessionHeaderPlugin {
    private BroadcastReceiver receiver;

    public TrailTipHeaderPlugin() {

    }

    @Override
    public final void attach(final SessionHeaderHost host) {
        super.attach(host);
        // Only the first attach registers a receiver, until onDestroy resets the field to null.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null)
                        return;
                    if ("action_trail_tip_update".equals(intent.getAction()))
                        refreshTrailTip();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_trail_tip_update");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, filter);
        }
    }

    private void refreshTrailTip() {
        // Non-home sessions never show this header and are left untouched.
        if (!host.isHomeSession())
            return;
        
        // With the feature off, any existing header is removed. The holder check skips removal
        // when the slot was never added.
        if (!ImGrayUtil.isExclusiveTrailTipEnabled()) {
            if (host.getSessionHeaderManager().getHeaderHolder(HeaderSlot.EXCLUSIVE_TRAIL) != null)
                host.getSessionHeaderManager().removeHeaderView(HeaderSlot.EXCLUSIVE_TRAIL);
            return;
        }
        // Tips are looked up for the current time.
        EntRealmTraineeTipsModel trainee = RealmInterface.getInstance().getTraineeTips(ActivityUtils2.currentTime());
        // No holder means the header is not shown, so it is added only when both the model and its
        // tips are non-null.
        if (this.host.getSessionHeaderManager().getHeaderHolder(HeaderSlot.EXCLUSIVE_TRAIL) == null) {
            if (trainee != null) {
                if (trainee.tips != null)
                    host.getSessionHeaderManager().addHeaderView(HeaderSlot.EXCLUSIVE_TRAIL);
            }
        }
        else {
            // A header already shown is bound to the new model, or removed when the model or its
            // tips are null.
            if ((trainee != null) && (trainee.tips != null))
                this.host.getSessionHeaderManager().getHeaderHolder(HeaderSlot.EXCLUSIVE_TRAIL).bindData(trainee);
            else
                host.getSessionHeaderManager().removeHeaderView(HeaderSlot.EXCLUSIVE_TRAIL);
        }
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new TrailTipContent();
    }

    @Override
    public final void refreshView() {
        // A host refresh takes the same path as the update broadcast.
        refreshTrailTip();
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.EXCLUSIVE_TRAIL;
    }

    @Override
    public void onDestroy() {
        // Clearing the field lets a later attach register a fresh receiver.
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
