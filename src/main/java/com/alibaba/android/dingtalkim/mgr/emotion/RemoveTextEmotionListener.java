/*
 * Handles the server reply to deleting text emotions. On success it strips each entry whose id is
 * in the given list from the manager's shared list, notifies the listener on the main thread and
 * queues a save. Errors go to the listener's onException.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

import java.util.Iterator;
import java.util.List;

import unnamed.Logger4;

public final class RemoveTextEmotionListener implements ApiEventListener {
    final TextEmotionManager manager;
    final List emotionIds;
    final TextEmotionManager.TextEmotionListener listener;

    public RemoveTextEmotionListener(TextEmotionManager manager, List emotionIds, TextEmotionManager.TextEmotionListener listener) {
        this.manager = manager;
        this.emotionIds = emotionIds;
        this.listener = listener;
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.log("TextEmotionManager", "addTextEmotion error, code=" + code + ", reason=" + reason);
        TextEmotionManager.postException(manager, listener, code, reason);
    }

    @Override
    public final void onDataReceived(Object obj) {
        // When no list or entry list is held, a success reply changes nothing and the listener
        // gets no callback.
        if (manager.allTextEmotionList != null && manager.allTextEmotionList.textEmotions != null) {
            // An Iterator lets entries be removed while walking; removing through the list inside
            // a for-each would throw ConcurrentModificationException.
            Iterator<TextEmotionObject> it = manager.allTextEmotionList.textEmotions.iterator();
            while (it.hasNext()) {
                TextEmotionObject next = it.next();
                // contains compares with equals, so ids [a, c] against entries [a, b, c] leaves
                // only b.
                if (emotionIds.contains(next.emotionId)) {
                    it.remove();
                }
            }
            manager.notifyListener(listener, true);
            TextEmotionManager.saveToLocal(manager, manager.allTextEmotionList);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
