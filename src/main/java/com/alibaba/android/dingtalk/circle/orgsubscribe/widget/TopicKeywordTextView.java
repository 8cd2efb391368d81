/*
 * Lets the user tap topic keywords drawn in a text view to select or deselect them, with a
 * TopicKeywordHelper keeping the keyword items and finding which one lies under a touch. setType
 * must be called first, because it creates the helper; until then setTopics, setChoosetTopics and
 * touch handling do nothing special. A touch over a keyword is consumed, and on release the
 * matching item's selected flag flips, the view redraws, and the listener gets the keyword and its
 * new state.
 */
package com.alibaba.android.dingtalk.circle.orgsubscribe.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalk.circle.orgsubscribe.abs.OnTopicKeyWordClickListener;

import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils3;
import unnamed.TopicKeywordHelper;
import unnamed.TopicKeywordItem;

public class TopicKeywordTextView extends AppCompatTextView {
    public TopicKeywordHelper keywordHelper;
    private int type = 0;
    private OnTopicKeyWordClickListener topicClickListener;

    public TopicKeywordTextView(Context context) {
        this(context, null);
    }

    public TopicKeywordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicKeywordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a fresh helper, so any topics and selections set before are dropped and
     * setTopics must be called again afterwards.
     */
    public void setType(int type) {
        this.type = type;
        this.keywordHelper = new TopicKeywordHelper(type, this);
    }

    public void setTopics(List<String> topics) {
        if (this.keywordHelper != null) {
            this.keywordHelper.setTopics(topics);
        }
    }

    /**
     * Only ever sets selected to true, so items not in the list keep their current state. A null
     * or empty list does nothing. For each text, only the first item with equal text is marked.
     */
    public void setChoosetTopics(List<String> topics) {
        if (this.keywordHelper != null && !CollectionUtils3.isEmpty(topics)) {
            for (String str : topics) {
                // A linear scan of all items for each topic, so the cost grows with topics times
                // items.
                Iterator it = this.keywordHelper.items.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    TopicKeywordItem item = null;
                    if (!hasNext) {
                        break;
                    }
                    TopicKeywordItem k = (TopicKeywordItem) it.next();
                    if (k != null && TextUtils.equals(k.text, str)) {
                        item = k;
                    }
                    if (item != null) {
                        item.selected = true;
                        this.keywordHelper.view.invalidate();
                        break;
                    }
                }
            }
        }
    }

    public void setOnTopicClickListener(OnTopicKeyWordClickListener listener) {
        this.topicClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or helper, the view behaves like a plain text view.
        if (this.topicClickListener == null || this.keywordHelper == null) {
            return super.onTouchEvent(event);
        }
        String keyword = this.keywordHelper.findKeywordAt(event);
        // Touches that land outside every keyword go to the default handling, so ordinary text
        // behaviour is kept there.
        if (TextUtils.isEmpty(keyword)) {
            return super.onTouchEvent(event);
        }
        // A tap is reported on release with the item's new state.
        // selected stays false when no item has that text.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean selected = false;
            TopicKeywordHelper keywordHelper2 = this.keywordHelper;
            if (!TextUtils.isEmpty(keyword)) {
                Iterator it = keywordHelper2.items.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    TopicKeywordItem item = null;
                    if (!hasNext) {
                        break;
                    }
                    TopicKeywordItem k = (TopicKeywordItem) it.next();
                    if (k != null && TextUtils.equals(k.text, keyword)) {
                        item = k;
                    }
                    if (item != null) {
                        item.selected = !item.selected;
                        keywordHelper2.view.invalidate();
                        selected = item.selected;
                        break;
                    }
                }
            }
            this.topicClickListener.onTopicKeywordClick(keyword, selected);
            invalidate();
        }
        // Returning true for ACTION_DOWN over a keyword makes this view receive the rest of the
        // gesture. The keyword toggled is the one under the ACTION_UP position, which can differ
        // from the one first pressed.
        return true;
    }
}
