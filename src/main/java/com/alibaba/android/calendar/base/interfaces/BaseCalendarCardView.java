package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.DateUtils2;
import unnamed.NumberUtils;
import unnamed.R;

/**
 * The calendar's card of a message that links to the calendar (a link to the calendar's home, its list or a
 * schedule): the link's title and the day it points to; a tap opens the link.
 */
public class BaseCalendarCardView extends LinearLayout {
    /** A link message: its content is the link (or, as the server gives it back, the link's url). */
    private static final int TYPE_LINK = 102;

    private final Activity activity;
    private final TextView titleView;
    private final TextView timeView;
    private String link;

    public BaseCalendarCardView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.calendar_chat_card, this, true);
        titleView = (TextView) findViewById(R.id.calendar_card_title);
        timeView = (TextView) findViewById(R.id.calendar_card_time);
    }

    /** Whether the message links to the calendar, so the chat shows it as the calendar's card. */
    public static boolean isCalendarCard(Message message) {
        String url = linkOf(message);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return "/page/calendarHome".equals(path) || "/page/calendarlist".equals(path) || "/page/schedule_detail".equals(path);
    }

    private static String linkOf(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).url();
        }
        if (content instanceof MessageContent.TextContent && content.type() == TYPE_LINK) {
            return ((MessageContent.TextContent) content).text();
        }
        return null;
    }

    /** Opens the calendar where the card links to. */
    public void openLink() {
        if (!TextUtils.isEmpty(link)) {
            UrlUtils.openUri(activity, Uri.parse(link), (Intent) null);
        }
    }

    /** Shows the message's card: the link's title (the calendar's name where it has none) and its day. */
    public void bindMessage(Message message) {
        link = linkOf(message);
        MessageContent content = message == null ? null : message.messageContent();
        String title = content instanceof MessageContent.LinkedContent ? ((MessageContent.LinkedContent) content).title() : null;
        titleView.setText(TextUtils.isEmpty(title) ? activity.getString(R.string.dt_calendar_card_title) : title);
        long day = 0;
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            for (String key : new String[]{"jumpToDateTime", "targetDateTime", "date"}) {
                if (day <= 0) {
                    day = NumberUtils.parseLong(uri.getQueryParameter(key), 0L);
                }
            }
        }
        timeView.setText(day > 0 ? DateUtils2.formatDate(day) : "");
    }
}
