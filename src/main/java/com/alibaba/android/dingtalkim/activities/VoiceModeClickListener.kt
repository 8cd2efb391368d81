/*
 * Switches the input between keyboard and voice when the voice button is clicked, and does nothing
 * while the voice record view is shown. If the keyboard is already up, it shows the keyboard and
 * turns voice record mode off. Otherwise, unless a focused audio live scene blocks the switch with
 * a toast, it records the switch and opens voice input.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalk.livebase.LiveInterface
import unnamed.ActivityUtils
import unnamed.ChatNavigator
import unnamed.ImUtUtils
import unnamed.R
import java.util.HashMap

internal class VoiceModeClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val voiceRecordView = activity.voiceRecordView
        if (voiceRecordView == null || !voiceRecordView.isShown()) {

            val inputPanel = activity.inputPanel
            // Clicking while the keyboard is up switches back to typing and records the
            // keyboard-type event.
            if (inputPanel.isKeyboardShown()) {
                ChatMsgActivity.showKeyboard(activity)
                ImUtUtils.uploadClickPropsWithSpm(
                    activity.conversation,
                    "chat_change_keyboardtype_click",
                    "chat_change_keyboardtype_click",
                    null
                )
                activity.setVoiceRecordMode(false)
            } else {
                val liveInterface = LiveInterface.getInstance()
                if (liveInterface.isInFocusedAudioScene()) {
                    ActivityUtils.toast(R.string.dt_live_audio_in_focused)
                } else {
                    // Check Conversation Tag (16 = RetailMode)
                    val extras = HashMap<String, String>()
                    if (activity.conversation != null) {
                        // With any other tag, or with no conversation, the event is sent with an
                        // empty extras map.
                        if (activity.conversation!!.tag() == 16L) {
                            extras["isretail"] = "true"
                        }
                    }

                    ImUtUtils.uploadClickPropsWithSpm(
                        activity.conversation,
                        "chat_change_voicetype_click",
                        "chat_change_voicetype_click",
                        extras
                    )

                    // Quick emotion state is cleared before voice input opens.
                    activity.clearFastEmotion()
                    ChatNavigator.openVoiceInput(activity)
                }
            }
        }
    }
}
