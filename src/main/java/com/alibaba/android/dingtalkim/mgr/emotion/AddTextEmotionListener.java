/*
 * Handles the server reply to creating a text emotion. On a non-empty id it builds an entry from
 * the fields captured at construction and puts it at the head of the manager's shared list. It
 * then tells the listener on the main thread and queues a save of the whole list to the cache
 * file. Call failures and empty ids go to the listener's onException through the manager.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.topic.model.TextEmotionCreateResponse;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

import java.util.ArrayList;

import unnamed.StringUtils2;
import unnamed.Logger4;

public final class AddTextEmotionListener implements ApiEventListener {
    final TextEmotionManager manager;
    final String backgroundId;
    final String emotionName;
    final String text;
    final TextEmotionManager.TextEmotionListener listener;

    public AddTextEmotionListener(TextEmotionManager manager, String backgroundId, String emotionName, String text, TextEmotionManager.TextEmotionListener listener) {
        this.manager = manager;
        this.backgroundId = backgroundId;
        this.emotionName = emotionName;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(Object obj) {
        // The cast expects the create call to answer with a TextEmotionCreateResponse; any other
        // object throws ClassCastException here.
        String emotionId = ((TextEmotionCreateResponse) obj).emotionId;
        // An empty id is logged and reported to the listener as an exception without a reason, so
        // the screen shows its own failure text.
        if (StringUtils2.isEmpty(emotionId)) {
            Logger4.log("TextEmotionManager", "addTextEmotion error, emotionId = null");
            TextEmotionManager.postException(manager, listener, null, null);
        } else if (manager.allTextEmotionList != null) {
            if (manager.allTextEmotionList.textEmotions == null) {
                manager.allTextEmotionList.textEmotions = new ArrayList<>();
            }
            TextEmotionObject textEmotionObject = new TextEmotionObject();
            textEmotionObject.backgroundId = backgroundId;
            textEmotionObject.emotionName = emotionName;
            textEmotionObject.text = text;
            textEmotionObject.emotionId = emotionId;
            // Index 0 puts the new emotion first, so entries [A, B] become [new, A, B].
            manager.allTextEmotionList.textEmotions.add(0, textEmotionObject);
            // The notify post reads the shared field when it runs, so the listener sees the added
            // entry.
            manager.notifyListener(listener, true);
            TextEmotionManager.saveToLocal(manager, manager.allTextEmotionList);
        } else {
            manager.notifyListener(listener, true);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.log("TextEmotionManager", "addTextEmotion error, code=" + code + ", reason=" + reason);
        TextEmotionManager.postException(manager, listener, code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
