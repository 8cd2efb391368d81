/*
 * Hides the clicked item's red dot and removes the app's id from the comma-separated
 * "setting_app_ids" local extra. It then opens the micro app taken from the view's tag, with
 * "chat_setting" as the source.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.imtools.OAActionUtils;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.Map;

import unnamed.AppResources5;

final class ConversationSettingsActivity$32 implements View.OnClickListener
{
    final /* synthetic */ ConversationSettingsActivity settingsActivity;
    
    ConversationSettingsActivity$32(final ConversationSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        view.findViewById(AppResources5.id.iv_red_dot).setVisibility(View.GONE);
        final MicroAPPObject microAPPObject = (MicroAPPObject)view.getTag();
        final Map<String, String> localExtras = this.settingsActivity.conversationInfo.mConversation.localExtras();
        if (localExtras != null && !TextUtils.isEmpty((CharSequence)localExtras.get("setting_app_ids"))) {
            final String appIds = localExtras.get("setting_app_ids");
            // drop the clicked app's id from the comma-separated list
            for (final String appId : appIds.split(",")) {
                if (String.valueOf(microAPPObject.agent).equals(appId)) {
                    if (appIds.split(",").length > 1) {
                        // Padding both sides with commas matches whole ids only, and the index
                        // found equals the id's start in the unpadded string; for "1,22,3" and
                        // "22", index is 2.
                        final int index = ("," + appIds + ",").indexOf("," + appId + ",");
                        String remaining;
                        // There are three cases: the id is first (drop it and the comma after it),
                        // last (drop it and the comma before it), or in the middle. For "1,22,3"
                        // the middle branch joins "1" and ",3" into "1,3".
                        if (index == 0) {
                            remaining = appIds.substring(appId.length() + 1);
                        }
                        else if (appId.length() + index >= appIds.length()) {
                            remaining = appIds.substring(0, index - 1);
                        }
                        else {
                            remaining = appIds.substring(0, index - 1) + appIds.substring(index + appId.length());
                        }
                        this.settingsActivity.conversationInfo.mConversation.updateLocalExtras("setting_app_ids", remaining);
                        break;
                    }
                    // The clicked id was the only entry, so the extra becomes an empty string.
                    this.settingsActivity.conversationInfo.mConversation.updateLocalExtras("setting_app_ids", "");
                    break;
                }
            }
        }
        // The app opens whether or not its id was in the list.
        OAActionUtils.openMicroApp(this.settingsActivity, this.settingsActivity.conversationInfo.mConversation, "chat_setting", this.settingsActivity.oaActionArg, microAPPObject);
    }
}
