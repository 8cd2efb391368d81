package com.alibaba.android.dingtalkim.gifemotion.search;

/**
 * The search of moving emotions over the chat's input: whether its panel shows, and who is told of what
 * happens in it.
 */
public class TopicEmotionSearchCenter {

    public interface TopicEmotionSearchListener {
        /** An emotion found was sent to the chat. */
        void onTopicEmotionSearchSent();

        void onDynamicEmotionSearchShowed();

        void onImeVisibleChanged(boolean isImeShown);
    }

    private final TopicEmotionSearchListener listener;
    private boolean showing;

    public TopicEmotionSearchCenter(TopicEmotionSearchListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        showing = false;
    }
}
