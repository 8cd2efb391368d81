/*
 * Builds a two-choice dialog without showing it. The dialog asks whether an operation on a
 * repeating meeting applies to one occurrence or to the whole series. The choice is routed to
 * RepeatMeetingOperationConfirmCallback. The wording of the second option depends on followAll,
 * but both wordings lead to onChooseFollowAll.
 */
package com.alibaba.android.calendar.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public final class RepeatMeetingOperationConfirmDialogUtil {

    public static AlertDialog createConfirmDialog(Context context, boolean followAll,
                                                  final RepeatMeetingOperationConfirmCallback callback) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
        builder.setTitle(AppResources.Strings.dt_schedule_repeat_confirm_dialog_title);

        // Holds string resource ids in display order. The click handler maps the clicked position
        // back to its id, so position 0 is always the single-occurrence choice and position 1 the
        // series choice.
        final List<Integer> options = new ArrayList<Integer>();
        options.add(AppResources.Strings.dt_ding_repeat_schedule_dialog_only_one);
        options.add(followAll ? AppResources.Strings.dt_ding_repeat_schedule_dialog_follow_all :
                AppResources.Strings.dt_meeting_repeat_confirm_dialog_follow_validate);

        CharSequence[] array = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) {
            array[i] = context.getString(options.get(i));
        }
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A position beyond the list is ignored, and a null callback makes every choice a
                // no-op.
                if (which < options.size()) {
                    if (options.get(which) == AppResources.Strings.dt_ding_repeat_schedule_dialog_only_one) {
                        if (callback != null) {
                            callback.onChooseOnlyOne();
                        }
                    } else if (options.get(which) == AppResources.Strings.dt_ding_repeat_schedule_dialog_follow_all
                            || options.get(which) == AppResources.Strings.dt_meeting_repeat_confirm_dialog_follow_validate) {
                        if (callback != null) {
                            callback.onChooseFollowAll();
                        }
                    }
                }
            }
        });

        builder.applyDefaults();

        // Cancelling, for example with the back key, reports onCancel. Picking an item dismisses
        // the dialog without calling this listener.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // The caller must show the returned dialog.
        return builder.create();
    }

    public interface RepeatMeetingOperationConfirmCallback {
        void onChooseOnlyOne();

        void onChooseFollowAll();

        void onCancel();
    }

}
