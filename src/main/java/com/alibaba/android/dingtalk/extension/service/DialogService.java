/*
 * Dialog service registered as open_dialogService. It offers a fluent Builder for titled dialogs
 * with positive and negative buttons and cancel handling, a progress-dialog factory, and show and
 * hide calls that take the owning Activity.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("open_dialogService")
public abstract class DialogService extends OpenService {

    /**
     * Each setter returns the builder so calls can be chained; create then produces the Dialog for
     * a given Context.
     */
    public interface Builder {

        Builder setTitle(String title);

        Builder setMessage(String message);

        Builder setNegativeButton(String button, DialogInterface.OnClickListener onClickListener);

        Builder setPositiveButton(String button, DialogInterface.OnClickListener onClickListener);

        Builder setCancelable(boolean cancelable);

        Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

        Dialog create(Context context);
    }

    public abstract Builder createDialogBuilder(Activity context);

    public abstract Dialog createProgressDialog(Activity context, boolean cancelable, String message);

    public abstract void safeShow(Activity context, Dialog dialog);

    public abstract void safeHide(Activity context, Dialog dialog);
}
