package com.alibaba.android.dingtalk.circle.profession.share;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.dingtalk.sharebase.model.ShareTitleInfoModel;

import java.util.ArrayList;
import java.util.List;

/** Shares a circle page (a person's home) through the system's share panel, titled by shareTitleInfo. */
public class ProfessionShareHelper {
    public static final String DEFAULT_ICON_URL = "https://static.example/media/circle_default_icon.png";
    private static final String PAGE_LINK = "dingtalk://dingtalkclient/page/";
    private Activity activity;
    public String pageTrackName;
    public ShareTitleInfoModel shareTitleInfo;
    /** The panel's channels, in order. */
    public List<String> shareItems;
    /** Actions offered after the channels (a video page's small-window play); null offers none. */
    public List<ActionItem> extraItems;

    /** An action of the share panel besides the channels: its id, icon, title and what a tap does. */
    public static final class ActionItem {
        public String actionId;
        public String iconName;
        public String title;
        public OnActionClickListener clickListener;
    }

    public interface OnActionClickListener {
        void onClick(String actionId);
    }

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
        send.putExtra(Intent.EXTRA_TEXT, PAGE_LINK + "circle_user_profile?uid=" + uid
                + (creator ? "&card=creator" : ""));
        activity.startActivity(Intent.createChooser(send, title));
    }

    /** The share panel of a post: its channels share the post's link, an extra action runs its listener. */
    public void showPanel(final long postId, final String token) {
        if (activity == null) {
            return;
        }
        final List<String> channels = shareItems == null ? new ArrayList<String>() : shareItems;
        final List<ActionItem> extras = extraItems == null ? new ArrayList<ActionItem>() : extraItems;
        String[] titles = new String[channels.size() + extras.size()];
        for (int i = 0; i < channels.size(); i++) {
            titles[i] = channels.get(i);
        }
        for (int i = 0; i < extras.size(); i++) {
            titles[channels.size() + i] = extras.get(i).title;
        }
        new android.app.AlertDialog.Builder(activity).setItems(titles, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                if (which >= channels.size()) {
                    ActionItem item = extras.get(which - channels.size());
                    if (item.clickListener != null) {
                        item.clickListener.onClick(item.actionId);
                    }
                } else if (activity != null) {
                    String title = shareTitleInfo == null ? null : shareTitleInfo.getTitle();
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, PAGE_LINK + "circle_mate_detail?postId=" + postId
                            + "&postToken=" + token);
                    activity.startActivity(Intent.createChooser(send, title));
                }
            }
        }).show();
    }

    public void release() {
        activity = null;
    }
}
