package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The bar over the messages found: how many there are, and whether messages kept only on the server
 * are searched too. A refresh draws it again from what it was told.
 */
public class MsgSearchFilterQiyiView extends LinearLayout {
    private final TextView countText;
    private int resultCount;
    private boolean supportRemoteMsg;

    public MsgSearchFilterQiyiView(Context context) {
        this(context, null);
    }

    public MsgSearchFilterQiyiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        countText.setId(R.id.tv_msg_search_filter_count);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setResultCount(int count) {
        resultCount = count;
        refresh();
    }

    public void setSupportRemoteMsg(boolean isSupportRemoteMsg) {
        supportRemoteMsg = isSupportRemoteMsg;
        refresh();
    }

    public void refresh() {
        String count = getResources().getString(R.string.dt_search_msg_result_count, resultCount);
        countText.setText(supportRemoteMsg ? count + " " + getResources().getString(R.string.dt_search_msg_remote) : count);
    }
}
