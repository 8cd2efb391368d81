/*
 * Shows and hides a background-audio header in the lower V slot, driven by local broadcasts.
 * attach registers a receiver with LocalBroadcastManager for two actions. The "top" action passes
 * the intent extras to showAudio, which wraps them in BackgroundAudioHeaderData, and the "hide"
 * action calls hideAudio. onDestroy unregisters the receiver, so each attach must be matched by an
 * onDestroy to stop broadcasts reaching this plugin.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionBackgroundAudio_header")
public class BackgroundAudioPlugin extends SessionHeaderPlugin {

    /**
     * Kept so that onDestroy can unregister the same instance; it is null again after
     * unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_V;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new BackgroundAudioHeaderHolder();
    }

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("action_background_audio_top".equals(action)) {
                        // getExtras returns null when the intent carries no extras, and that null
                        // is passed on to the header data unchanged.
                        Bundle extra = intent.getExtras();
                        showAudio(extra);
                    } else if ("action_background_audio_hide".equals(action)) {
                        hideAudio();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_background_audio_top");
        intentFilter.addAction("action_background_audio_hide");
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, intentFilter);
    }



    public final void showAudio(Bundle extra) {
        // Only the home session shows the audio header, so other sessions ignore the top
        // broadcast.
        if (host.isHomeSession()) {
            BackgroundAudioHeaderData icBackgroundAudioHeader = new BackgroundAudioHeaderData(extra);
            host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_V, icBackgroundAudioHeader);
        }
    }

    public final void hideAudio() {
        // Removal has no home-session check, so a hide broadcast clears the slot in whatever
        // session this plugin is attached to.
        host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_V);
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy do nothing, because the field is cleared after
        // the first one.
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(this.receiver);
            receiver = null;
        }
    }
}
