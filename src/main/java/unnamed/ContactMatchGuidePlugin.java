/*
 * Shows a contact-match guide in the lower Z slot of the home session header and hides it on a
 * local broadcast. Unless a switch disables the guide, refreshView asks ContactInterface to run
 * the check for the host activity. The answer arrives later in ContactMatchCallback, which adds
 * the header. attach registers the hide receiver, and onDestroy unregisters it and clears the
 * field.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionContactMatchGuide_header")
public class ContactMatchGuidePlugin extends SessionHeaderPlugin {

    private BroadcastReceiver receiver;

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_Z;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new ContactMatchGuideHolder();
    }

    @Override
    public final void attach(SessionHeaderHost host) {
        super.attach(host);
        // The null check stops repeated attach calls from registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent != null && "action_hide_contact_match_guide".equals(intent.getAction())) {
                        // The hide broadcast removes the slot without checking for the home
                        // session.
                        ContactMatchGuidePlugin.this.host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_Z);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_hide_contact_match_guide");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(receiver);
            // Clearing the field lets a later attach create and register a fresh receiver.
            receiver = null;
        }
    }

    @Override
    public final void refreshView() {
        if (!ImSwitchUtils.isIgnoreContactMatchGuideEnabled()) {
            if (this.host.isHomeSession()) {
                // Every refresh starts a new asynchronous check, and the callback holds this
                // plugin so that it can reach the host when the result comes in.
                ContactInterface.getInstance().checkContactMatchGuide(this.host.getActivity(), new ContactMatchCallback(this));
            }
        }
    }
}
