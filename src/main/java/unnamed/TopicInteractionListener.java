/*
 * Carries the views, adapter and message data for one message's interaction emotion list and
 * watches that RecyclerView's touches. Every intercepted event is fed to gestureDetector while
 * false is returned, so children still receive touches and the gesture listener can still see long
 * presses. The public fields are assigned by callers, and refreshAdapter needs recyclerView and
 * adapter set.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

public final class TopicInteractionListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector gestureDetector;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public TopicInteractionObject topicInteraction;
    public Message message;
    public View itemView;
    public View overlayView;

    TopicInteractionListener() {
    }

    public final void refreshAdapter() {
        // Calling notifyDataSetChanged while RecyclerView computes a layout throws
        // IllegalStateException, so the call is reposted until layout is done.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when a message and interaction exist, interaction is allowed in the conversation,
     * the topic id is positive, the interaction belongs to this very message and it carries sample
     * emotions.
     */
    public final boolean hasInteractionEmotions() {
        return this.message != null
                && this.topicInteraction != null
                && !ConversationUtils.isInteractionDisabled(this.message.conversation())
                && this.topicInteraction.mTopicId > 0L
                && this.topicInteraction.mSourceMsgId == this.message.messageId()
                && !CollectionUtils3.isEmpty(this.topicInteraction.sampleEmotions);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Never intercepting means onTouchEvent below is not called for these gestures.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
