/*
 * Prompts the user about an incoming link-mic call with accept and refuse buttons and a
 * once-a-second countdown. Either button, or the countdown reaching zero, dismisses the dialog and
 * sends the listener code 5 for accept or 4 for refuse. On timeout, the auto-agree setting read at
 * construction picks accept; otherwise the call is refused. With auto-agree the countdown starts
 * at 5 seconds, without it at 30.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppLayout;
import unnamed.LiveResources.AppString;
import unnamed.AppContextHolder3;
import unnamed.LiveGrayUtils;

/**
 * 呼叫中弹框
 */
public class LinkMicCallingDialog extends LinkMicDialog implements View.OnClickListener {

    private TextView tipsView;

    /** 倒计时剩余时间，单位s */
    private long countdownSeconds;

    /**
     * Fixed at construction; it selects the countdown length, the tip text and the timeout
     * outcome.
     */
    private boolean isV2;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Each tick shows the remaining seconds, then decrements and reschedules. Starting
            // from 5, the tips read 5, 4, 3, 2, 1, and the sixth tick, about five seconds after
            // the first, resolves the call. A tick that finds the dialog hidden stops without
            // rescheduling.
            if (msg.what == 2018) {
                if (isShowing()) {
                    if (countdownSeconds <= 0) {
                        if (isV2) {
                            acceptCall();
                        } else {
                            refuseCall();
                        }
                        dismiss();
                        return;
                    }
                    Context context = AppContextHolder3.getInstance().getContext();
                    tipsView.setText(context.getString(isV2 ? AppString.dt_live_anchor_calling_msg_var1_v2 : AppString.dt_live_anchor_calling_msg_var1, String.valueOf(countdownSeconds)));
                    countdownSeconds --;
                    handler.sendEmptyMessageDelayed(2018, 1000L);
                }
            }
        }
    };

    public LinkMicCallingDialog(Context context) {
        // Uses the theme-less base constructor, which skips setCanceledOnTouchOutside(true).
        super(context);
        isV2 = LiveGrayUtils.isLinkMicAutoAgree();
        countdownSeconds = isV2 ? 5 : 30;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppLayout.dialog_linkmic_calling);

        View refuseView = this.findViewById(AppId.tv_refused);
        if (null != refuseView) {
            refuseView.setOnClickListener(this);
        }

        View acceptView = this.findViewById(AppId.tv_accept);
        if (null != acceptView) {
            acceptView.setOnClickListener(this);
        }

        tipsView = (TextView) findViewById(AppId.tv_tips);

        // The first tick is handled after show() returns, when isShowing() is true.
        handler.sendEmptyMessage(2018);
    }


    @Override
    public void dismiss() {
        // Clearing pending ticks keeps a dismissed dialog from resolving the call later.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == AppId.tv_refused) {

            refuseCall();

        } else if (viewId == AppId.tv_accept) {

            acceptCall();
        }

    }

    private void acceptCall() {
        // Dismissing first stops the countdown, so the timeout path cannot also fire after a
        // button tap.
        this.dismiss();

        if (listener != null) {
            Message msg = Message.obtain();
            msg.what = 5;

            listener.onLinkMicClick(msg);
        }
    }

    private void refuseCall() {
        this.dismiss();

        if (listener != null) {
            Message msg = Message.obtain();
            msg.what = 4;

            listener.onLinkMicClick(msg);
        }
    }
}
