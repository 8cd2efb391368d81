/*
 * A feed fragment set up from its arguments. The page name is built from utPagePrefix and the feed
 * source comes from appId, each with a default when missing. It skips the identity fetch and
 * serves as its own feed context.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;

public class CircleCommonFeedFg extends ProfessionCircleFg implements IFeedContext {
    private String pageName;
    private String appId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, pageName and appId stay null.
        if (arguments != null) {
            String prefix = null;
            if (arguments.containsKey("utPagePrefix")) {
                prefix = arguments.getString("utPagePrefix");
            }
            if (TextUtils.isEmpty(prefix)) {
                prefix = "common_feed";
            }
            // Example: prefix "abc" gives "Page_abc_main"; with no prefix the name is
            // "Page_common_feed_main".
            this.pageName = String.format("Page_%s_main", new Object[]{prefix});
            if (arguments.containsKey("appId")) {
                this.appId = arguments.getString("appId");
            }
            if (TextUtils.isEmpty(this.appId)) {
                this.appId = "circleCommonFeed";
            }
        }
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }

    @Override
    protected final String getCircleSource() {
        return this.appId;
    }

    @Override
    protected final boolean shouldFetchIdentity() {
        return false;
    }

    @Override
    protected final IFeedContext getFeedContext() {
        return this;
    }

    @Override
    public String getPageSpmCnt() {
        return "feed.common";
    }

    @Override
    public String getUtPageName() {
        return getPageName();
    }
}
