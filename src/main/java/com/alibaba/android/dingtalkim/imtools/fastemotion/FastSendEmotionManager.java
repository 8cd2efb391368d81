package com.alibaba.android.dingtalkim.imtools.fastemotion;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import unnamed.EmotionCollection;

/**
 * The fast-send bar over the chat's input: when what is typed is one of the emotions, the bar offers it, and a tap
 * sends it at once.
 */
public class FastSendEmotionManager {

    public interface FastSendEmotionListener {
        void onSendEmotionSuccess();
    }

    private final TextView barView;
    private final FastSendEmotionListener listener;
    private String emotion;

    public FastSendEmotionManager(TextView barView, FastSendEmotionListener listener) {
        this.barView = barView;
        this.listener = listener;
        barView.setVisibility(View.GONE);
    }

    /** The input changed: the bar shows the emotion typed, or hides. */
    public void onInputChanged(CharSequence input) {
        String text = input == null ? null : input.toString().trim();
        String found = null;
        EmotionCollection emotions = EmotionUtils.getDefaultEmotionCollection();
        if (!TextUtils.isEmpty(text) && emotions != null && emotions.emotionList != null) {
            for (EmotionGridView.EmotionItem item : emotions.emotionList) {
                if (text.equals(item.getText())) {
                    found = text;
                    break;
                }
            }
        }
        emotion = found;
        barView.setText(found);
        barView.setVisibility(found == null ? View.GONE : View.VISIBLE);
    }

    /** The emotion the bar offers, or null. */
    public String getEmotion() {
        return emotion;
    }

    /** Sends the emotion the bar offers; the listener is told once it went. */
    public void send(ChatMessageSender sender) {
        if (emotion == null || sender == null) {
            return;
        }
        sender.sendText(emotion);
        clear();
        listener.onSendEmotionSuccess();
    }

    /** Hides the bar and forgets its emotion. */
    public void clear() {
        emotion = null;
        barView.setVisibility(View.GONE);
    }
}
