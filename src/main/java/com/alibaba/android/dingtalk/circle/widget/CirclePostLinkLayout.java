package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;

/**
 * The link card of a new post. A link found in the text shows as a card to confirm; a confirmed or
 * bound link shows its title and text, or that it is loading or could not be read; its "x" removes it.
 */
public class CirclePostLinkLayout extends LinearLayout {

    /** What the person does with the card. */
    public interface OnePostLinkLayoutActionListener {
        void onCardClick(SNLinkContentObject data);

        void onCardDeleteClick();

        void onCardConfirmClick(SNLinkContentObject data);
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_DETECTED = 4;

    private OnePostLinkLayoutActionListener listener;
    private SNLinkContentObject content;
    private boolean needCornerBackground = true;
    private int state = STATE_NONE;
    private final TextView titleView;
    private final TextView textView;
    private final TextView confirmView;
    private final TextView deleteView;

    public CirclePostLinkLayout(Context context) {
        this(context, null);
    }

    public CirclePostLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        textView = new TextView(context);
        confirmView = new TextView(context);
        confirmView.setText(android.R.string.ok);
        deleteView = new TextView(context);
        deleteView.setText("x");
        deleteView.setContentDescription("delete");
        addView(titleView);
        addView(textView);
        addView(confirmView);
        addView(deleteView);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(content);
                }
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardConfirmClick(content);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content = null;
                state = STATE_NONE;
                setVisibility(GONE);
                if (listener != null) {
                    listener.onCardDeleteClick();
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnePostLinkLayoutActionListener(OnePostLinkLayoutActionListener listener) {
        this.listener = listener;
    }

    public void setNeedCornerBackground(boolean need) {
        this.needCornerBackground = need;
    }

    public boolean isNeedCornerBackground() {
        return needCornerBackground;
    }

    /** Shows a link found in the text, to be confirmed. */
    public void showDetectedLink(SNLinkContentObject detected) {
        setLinkContent(detected, true);
        state = STATE_DETECTED;
        confirmView.setVisibility(VISIBLE);
    }

    /** Shows a link's card; editable cards carry their "x". */
    public void showLinkContent(SNLinkContentObject link, boolean editable) {
        setLinkContent(link, editable);
        showLoaded();
    }

    public void setLinkContent(SNLinkContentObject link, boolean editable) {
        content = link;
        titleView.setText(link == null ? null : (link.title != null ? link.title : link.shareUrl));
        textView.setText(link == null ? null : link.text);
        deleteView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        state = STATE_LOADING;
        confirmView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showLoaded() {
        state = STATE_LOADED;
        confirmView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showLoadFailed() {
        state = STATE_FAILED;
        confirmView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public int getState() {
        return state;
    }

    public SNLinkContentObject getLinkContent() {
        return content;
    }
}
