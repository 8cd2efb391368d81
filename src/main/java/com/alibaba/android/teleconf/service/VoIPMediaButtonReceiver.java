/*
 * Turns headset and media button releases into a single click on the listener taken from
 * HeadsetButtonUtil when the receiver is constructed.
 */
package com.alibaba.android.teleconf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.teleconf.utils.HeadsetButtonUtil;

import unnamed.AppLogger;

public class VoIPMediaButtonReceiver extends BroadcastReceiver {
    private static final String TAG = VoIPMediaButtonReceiver.class.getSimpleName();

    /**
     * Captured once in the constructor. A listener set on HeadsetButtonUtil after construction is
     * not seen by this receiver.
     */
    private HeadsetButtonUtil.OnHeadSetListener keyListener;

    public VoIPMediaButtonReceiver() {
        keyListener = HeadsetButtonUtil.getInstance().listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_MEDIA_BUTTON)) {
                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only ACTION_UP is handled, so each press gives one click instead of one for down
                // and one for up.
                if (null != keyEvent && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    AppLogger.log("tele_conf", TAG, "KeyEvent: " + keyEvent.toString());
                    int keyCode = keyEvent.getKeyCode();
                    // Play/pause, headset hook, play and pause all map to the same click.
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                            || keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        if (null != keyListener) {
                            keyListener.onClick();
                        }
                    }
                }
            }
            // Runs for every non-null intent, media button or not, and stops an ordered broadcast
            // from reaching later receivers.
            abortBroadcast();
        }
    }
}
