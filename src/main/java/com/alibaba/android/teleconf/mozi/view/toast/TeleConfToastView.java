package com.alibaba.android.teleconf.mozi.view.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * The meeting toast's view: an icon, the notice, and a second text beside it (style 2, the member
 * notice: a name and what they did, shows the same parts).
 */
public class TeleConfToastView extends FrameLayout {
    private final TextView notifyIcon;
    private final TextView notifyLeft;
    private final TextView notifyRight;

    public TeleConfToastView(Context context) {
        this(context, 1);
    }

    public TeleConfToastView(Context context, int style) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_tele_conf_toast, this, true);
        notifyIcon = (TextView) findViewById(R.id.conf_toast_icon);
        notifyLeft = (TextView) findViewById(R.id.conf_toast_left);
        notifyRight = (TextView) findViewById(R.id.conf_toast_right);
    }

    public TextView getNotifyIcon() {
        return notifyIcon;
    }

    public TextView getNotifyLeft() {
        return notifyLeft;
    }

    public TextView getNotifyRight() {
        return notifyRight;
    }
}
