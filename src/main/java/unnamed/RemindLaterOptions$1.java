/*
 * Handles a click on a dialog whose labels came from RemindLaterOptions.getOptionLabels. The
 * position picks the raw minute string kept at the same index in the owner's options. A
 * non-negative value is logged and recorded, and for a non-null event param a remind-later request
 * is sent. That request's result goes to a RemindLaterOptions$2 through a proxy created with the
 * activity. The dialog then closes and the optional callback gets success; bad input or exceptions
 * report code "-1" instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;

public final class RemindLaterOptions$1 implements DialogInterface.OnClickListener {
    final Context context;
    final EventRemindParam eventParam;
    final boolean enabled;
    final RemindLaterOptions remindLaterOptions;
    final DDAppCompatAlertDialog.Builder builder;
    final Callback resultCallback;

    public RemindLaterOptions$1(RemindLaterOptions remindLaterOptions, DDAppCompatAlertDialog.Builder builder, Callback resultCallback, Context context, EventRemindParam eventParam) {
        this.remindLaterOptions = remindLaterOptions;
        this.builder = builder;
        this.resultCallback = resultCallback;
        this.context = context;
        this.eventParam = eventParam;
        this.enabled = true;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The position must fall inside the shown options array. Otherwise, or when options is
        // missing or empty, the dialog closes and "config error" is reported.
        if((remindLaterOptions.options != null) && (remindLaterOptions.options.length() > 0) && (i < remindLaterOptions.options.length())) {
            try {
                // A negative position, such as a dialog button index, passes the bound check above
                // but makes getString throw, so it ends in the catch below.
                String rawString = remindLaterOptions.options.getString(i);
                // A non-numeric entry such as "abc" throws NumberFormatException here and is
                // handled by the catch.
                int minutesValue = Integer.valueOf(rawString);
                // A negative minute value reports "-1" but returns without dismissing the dialog
                // or sending any request.
                if(minutesValue < 0) {
                    if(resultCallback != null) {
                        resultCallback.onException("-1", "minutesValue < 0");
                    }

                    return;
                }

                Logger2.log(new String[]{"remindLater:" + minutesValue + " minutes"});
                Analytics.trackRemindLaterOption(rawString);
                Activity activity = ActivityHelper2.getActivity(context);
                Analytics.trackRemindLaterMinutes(minutesValue, true);
                if(eventParam != null) {
                    // remind-type notifications are sent with their own request type
                    RemindLaterRequest request = RemindLaterOptions.isRemindType(remindLaterOptions.notification.mType)
                            ? new RemindLaterRequest(eventParam.folderId, eventParam.uniqueId, eventParam.recurrenceId, minutesValue, RemindLaterRequest.TYPE_REMIND)
                            : new RemindLaterRequest(eventParam.folderId, eventParam.uniqueId, eventParam.recurrenceId, minutesValue, RemindLaterRequest.TYPE_OTHER);
                    // An exception anywhere in the try block, including a null notification in the
                    // type check, skips the success path below.
                    CalendarDataCenter.getInstance().remindLater(request, CallbackProxyFactory.create(new RemindLaterOptions$2(remindLaterOptions, minutesValue), Callback.class, activity));
                }
            }
            catch(Exception exp) {
                builder.dismiss();
                Logger2.log(new String[]{exp.getMessage()});
                if(resultCallback != null) {
                    resultCallback.onException("-1", exp.getMessage());
                }

                return;
            }

            // Success is reported whether or not a request was sent, for example also when
            // eventParam is null.
            builder.dismiss();
            if(resultCallback != null) {
                resultCallback.onSuccess(null);
            }
            return;
        }

        Logger2.log(new String[]{"click position:" + i + ",but config is empty"});
        builder.dismiss();
        if(resultCallback != null) {
            resultCallback.onException("-1", "config error");
        }
    }
}
