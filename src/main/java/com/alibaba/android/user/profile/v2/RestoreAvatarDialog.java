package com.alibaba.android.user.profile.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.ResourceIds4;

/**
 * Asks whether to go back to the default avatar, which is drawn from the nick; the listener
 * restores it when the person agrees.
 */
public class RestoreAvatarDialog extends Dialog {

    public interface OnRestoreListener {
        void onRestore();
    }

    public OnRestoreListener listener;
    private final String mNick;

    public RestoreAvatarDialog(Context context, String nick) {
        super(context);
        mNick = nick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        AvatarImageView avatar = new AvatarImageView(context);
        avatar.showAvatar(mNick, null);
        root.addView(avatar);
        TextView message = new TextView(context);
        message.setText(ResourceIds4.string.choose_avatar_dlg_restore);
        root.addView(message);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        Button restore = new Button(context);
        restore.setText(android.R.string.ok);
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRestore();
                }
            }
        });
        root.addView(restore);
        setContentView(root);
    }
}
