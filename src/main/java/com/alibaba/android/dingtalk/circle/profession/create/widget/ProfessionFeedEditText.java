package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedEditText;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text box of the compose page's post view: it finds the topics ("#name#") of the text and marks the
 * one being typed ({@link #topicSpan}), opens the mention picker when '@' is typed, and keeps the people
 * mentioned (uid to nick).
 */
public class ProfessionFeedEditText extends FeedEditText {
    /** Hears the mentions: too many, an '@' typed, people put in. */
    public interface OnAtUserTipListener {
        void onAtUserCountLimit();

        void openAtUserDelegate();

        void onInsertAtUser();
    }

    private static final Pattern TOPIC = Pattern.compile("#([^#\\s][^#]*)#");
    /** A post carries ten topics at most. */
    private static final int MAX_TOPICS = 10;

    public OnTopicUpdateListener topicUpdateListener;
    public OnAtUserTipListener atUserTipsListener;
    /** The people mentioned, uid to nick. */
    public final Map<String, String> atUserMap = new LinkedHashMap<>();
    /** Spans the topic being typed: from its '#' to the cursor. */
    public final Object topicSpan = new Object();
    private boolean detectTopicSymbol;
    private boolean detectAtSymbol;

    public ProfessionFeedEditText(Context context) {
        super(context);
        init();
    }

    public ProfessionFeedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (detectAtSymbol && count == 1 && before == 0 && s.charAt(start) == '@' && atUserTipsListener != null) {
                    atUserTipsListener.openAtUserDelegate();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                markTypedTopic(s);
                if (detectTopicSymbol && topicUpdateListener != null) {
                    topicUpdateListener.onTopicUpdate(TOPIC.matcher(s).find());
                }
            }
        });
    }

    public void setEnableDetectTopicSymbol(boolean enable) {
        detectTopicSymbol = enable;
    }

    public void setEnableDetectAtSymbol(boolean enable) {
        detectAtSymbol = enable;
    }

    public void setOnTopicUpdateListener(OnTopicUpdateListener listener) {
        topicUpdateListener = listener;
    }

    public void setAtUserTipsListener(OnAtUserTipListener listener) {
        atUserTipsListener = listener;
    }

    /** The post's fixed topic (an org's topic, by its tag type) opens the text, unless it is there. */
    public void initTopic(String topic, int tagType) {
        if (TextUtils.isEmpty(topic) || getText() == null) {
            return;
        }
        String text = "#" + topic + "#";
        if (!getText().toString().contains(text)) {
            getText().insert(0, text + " ");
        }
    }

    /** A '#' before the cursor that no '#' closes starts the topic being typed. */
    private void markTypedTopic(Editable text) {
        text.removeSpan(topicSpan);
        int cursor = getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) {
            return;
        }
        int open = -1;
        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) == '#') {
                open = open < 0 ? i : -1;
            }
        }
        if (open >= 0) {
            text.setSpan(topicSpan, open, cursor, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Whether a topic is being typed. With an exclusive choice a topic already written counts as well:
     * the span then covers it, so a chosen topic takes its place.
     */
    public boolean isInputtingTopic(boolean exclusive) {
        Editable text = getText();
        if (text == null) {
            return false;
        }
        if (text.getSpanStart(topicSpan) >= 0) {
            return true;
        }
        if (exclusive) {
            Matcher matcher = TOPIC.matcher(text);
            if (matcher.find()) {
                text.setSpan(topicSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return true;
            }
        }
        return false;
    }

    public boolean isTopicLimitReached() {
        return getTopicObjects().size() >= MAX_TOPICS;
    }

    /** The topics of the text, each once, in their order. */
    public List<SNPostTagObject> getTopicObjects() {
        List<SNPostTagObject> topics = new ArrayList<>();
        if (getText() == null) {
            return topics;
        }
        Set<String> names = new LinkedHashSet<>();
        Matcher matcher = TOPIC.matcher(getText());
        while (matcher.find()) {
            names.add(matcher.group(1).trim());
        }
        for (String name : names) {
            topics.add(new SNPostTagObject(name));
        }
        return topics;
    }

    /**
     * A copy of the people mentioned; with inTextOnly, only those whose "@nick" the text still holds.
     */
    public Map<String, String> getAtUserMap(boolean inTextOnly) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = getText() == null ? "" : getText().toString();
        for (Map.Entry<String, String> entry : atUserMap.entrySet()) {
            if (!inTextOnly || (entry.getValue() != null && text.contains("@" + entry.getValue()))) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /** The people mentioned, as a draft kept them. */
    public void setAtMap(Map<String, String> map) {
        atUserMap.clear();
        atUserMap.putAll(map);
    }
}
