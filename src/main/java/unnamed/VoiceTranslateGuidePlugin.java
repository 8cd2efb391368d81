/*
 * Shows a one-time voice-translate guide in a chat. On first load and on each data change, it
 * finds the newest message that MessageUtils treats as a voice-translate candidate and has
 * VoiceTranslateGuideManager show the guide just after it. A stored preference flag, set once the
 * guide is placed, stops it from showing again. The gray switch must also be on.
 */
package unnamed;

import com.alibaba.android.dingtalkim.plugininterface.IChatPageEventPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

@RegisterPlugin("im_chat_voice_translate_guide_plugin")
public class VoiceTranslateGuidePlugin implements IChatPageEventPlugin {

    @Override
    public void onEnterChatPage(Conversation conversation) {

    }

    @Override
    public void onFirstDataLoaded(Conversation conversation, List<Message> list) {
        checkAndShowGuide(conversation, list);
    }

    @Override
    public void onDataChanged(Conversation conversation, List<Message> list) {
        checkAndShowGuide(conversation, list);
    }

    private static void checkAndShowGuide(Conversation conversation, List<Message> list) {
        if (conversation == null || list == null) {
            return;
        }
        // The flag is stored in preferences, so once set the guide stays suppressed across chats
        // and restarts.
        if (PreferenceUtils.getBoolean(ResourceUtils4.appContext, "voice_translate_guide_show", false)) {
            return;
        }
        if (!ImGrayUtil.isAutoAudio2TextReminderEnabled()) {
            return;
        }
        Message msg;
        // Scans from the end and stops at the first candidate, so each call places at most one
        // guide.
        for (int pos = list.size() - 1; pos >= 0; pos--) {
            msg = list.get(pos);
            if (MessageUtils.isVoiceTranslateCandidate(msg, null)) {
                VoiceTranslateGuideManager manager = VoiceTranslateGuideManager.Holder.INSTANCE;
                // The guide is placed just after the candidate's time: a createdAt of 5000 gives
                // 5001.
                VoiceTranslateGuideManager.showGuideAt(conversation, msg.createdAt() + 1);
                PreferenceUtils.setBoolean(ResourceUtils4.appContext, "voice_translate_guide_show", true);
                break;
            }
        }
    }

    @Override
    public void onQuitChatPage(Conversation conversation) {

    }
}
