/*
 * Sends the chosen user to a side-bar shortcut receiver and then leaves. It broadcasts the user's
 * formatted uid, the current account's formatted uid, the display name and an avatar bitmap, then
 * moves the task to the back and finishes the activity.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import unnamed.AccountManager2;

final class ShortcutRunnable implements Runnable {
    final UserContactActivityV2 activity;
    final Bitmap avatar;
    final UserIdentityObject user;

    ShortcutRunnable(UserContactActivityV2 userContactActivityV2, UserIdentityObject userIdentityObject, Bitmap bitmap) {
        this.activity = userContactActivityV2;
        this.user = userIdentityObject;
        this.avatar = bitmap;
    }

    public final void run() {
        Intent intent = new Intent("com.alibaba.android.rimet.ShortCutSelectResult");
        AccountManager2.getInstance();
        intent.putExtra("user_id_string", AccountManager2.formatUid(this.user.uid));
        AccountManager2.getInstance();
        intent.putExtra("send_user_id", AccountManager2.formatUid(AccountManager2.getInstance().getCurrentUid()));
        intent.putExtra("intent_key_user_name", this.user.displayName);
        intent.putExtra("intent_key_user_avatar", this.avatar);
        // setPackage limits delivery to receivers in that one package.
        intent.setPackage("com.smartisanos.sidebar");
        this.activity.sendBroadcast(intent);
        // moveTaskToBack(true) sends the whole task to the background whether or not this is its
        // root activity, and finish then closes this screen.
        this.activity.moveTaskToBack(true);
        this.activity.finish();
    }
}
