package com.alibaba.android.dingtalkim.imtools.scene;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat's scene animations, played for the messages listed: it keeps the chat's listed messages (the message
 * model's and the scene repository's view of them) and tells its listener when an animation starts.
 * No scene of the build has its animation resources, so no chat makes one.
 */
public class ChaosSceneRender {

    public interface OnAnimationStatusListener {
        void onAnimationStart();
    }

    /** The messages a holder last saw, oldest first. */
    public static final class MessagesHolder {
        private List<Message> messages = Collections.emptyList();

        public void update(List<Message> messages) {
            this.messages = messages == null ? Collections.<Message>emptyList() : new ArrayList<>(messages);
        }

        public List<Message> get() {
            return messages;
        }
    }

    public final MessagesHolder msgModelHolder = new MessagesHolder();
    public final MessagesHolder repoHolder = new MessagesHolder();
}
