/*
 * Shows a link-mic preview with two buttons. The later button only dismisses. The request button
 * dismisses and then sends message code 3 to the listener. On creation, the preview layout is
 * passed to the push instance held by the PlayerManager singleton, when one exists. Each dismissal
 * calls that instance's g method.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.anchor.PushInstance;

import unnamed.AppResources;
import unnamed.PlayerManager;

public class LinkMicPreviewDialog extends LinkMicDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    public LinkMicPreviewDialog(Context context) {
        super(context);
        // The dialog is its own dismiss listener, so the onDismiss step runs however the dialog is
        // closed.
        setOnDismissListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_linkmic_preview);
        View view = findViewById(AppResources.id.btn_later);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(AppResources.id.btn_request);
        if (view != null) {
            view.setOnClickListener(this);
        }
        PushInstance pushInstance = PlayerManager.SingletonHolder.getInstance().getPushInstance();
        if (null != pushInstance) {
            pushInstance.b((RelativeLayout) findViewById(AppResources.id.layout_preview));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.btn_later) {
            dismiss();
        } else if (id == AppResources.id.btn_request) {
            dismiss();
            if (null != listener) {
                Message msg = Message.obtain();
                msg.what = 3;
                listener.onLinkMicClick(msg);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PushInstance pushInstance = PlayerManager.SingletonHolder.getInstance().getPushInstance();
        if (null != pushInstance) {
            pushInstance.g();
        }
    }
}
