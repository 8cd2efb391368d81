package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The tip under the results naming the orgs whose contacts were searched; hidden without them.
 */
public class SearchTipsView extends TextView {

    public SearchTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(String keyword, String orgName, boolean empty) {
        if (android.text.TextUtils.isEmpty(orgName)) {
            setVisibility(GONE);
            return;
        }
        setText(getContext().getString(empty ? R.string.dt_search_tips_org_empty : R.string.dt_search_tips_org, orgName));
        setVisibility(VISIBLE);
    }
}
