package com.alibaba.android.dingtalk.circle.profession.share;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.dingtalk.sharebase.model.ShareTitleInfoModel;

import java.util.ArrayList;
import java.util.List;

/** Shares a circle page (a person's home) through the system's share panel, titled by shareTitleInfo. */
public class ProfessionShareHelper {
    public static final String DEFAULT_ICON_URL = "https://static.example/media/circle_default_icon.png";
    private Activity activity;
    public String pageTrackName;
    public ShareTitleInfoModel shareTitleInfo;
    /** The panel's channels, in order. */
    public List<String> shareItems;

    public ProfessionShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The channels of the panel: the first count of chat, ding and link copy. */
    public List<String> buildDefaultShareItems(int count) {
        String[] all = {"chat", "ding", "link"};
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count && i < all.length; i++) {
            items.add(all[i]);
        }
        return items;
    }

    /** Shares the link of a person's circle home; a creator's page is shared as his card. */
    public void share(long uid, boolean creator) {
        if (activity == null) {
            return;
        }
        String title = shareTitleInfo == null ? null : shareTitleInfo.getTitle();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, "dingtalk://dingtalkclient/page/circle_user_profile?uid=" + uid
                + (creator ? "&card=creator" : ""));
        activity.startActivity(Intent.createChooser(send, title));
    }

    public void release() {
        activity = null;
    }
}
