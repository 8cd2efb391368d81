/*
 * Handles a click on a four-item remind-later dialog. Positions 0, 1 and 2 each record their
 * choice and request a reminder after 60, 120 or 180 minutes; position 3 records its own choice
 * and requests zero minutes. Each handled position dismisses the dialog and then passes null to
 * the optional result callback's onSuccess. The activity for the request is resolved from the
 * stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;

public final class DingRemindLaterUtil$1 implements DialogInterface.OnClickListener {
    final Context context;
    final EventRemindParam eventParam;
    final boolean enabled;
    final DDAppCompatAlertDialog.Builder builder;
    final Callback resultCallback;

    public DingRemindLaterUtil$1(Context context, EventRemindParam eventParam, DDAppCompatAlertDialog.Builder builder, Callback resultCallback) {
        this.context = context;
        this.eventParam = eventParam;
        this.enabled = true;
        this.builder = builder;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (i) {
            case 0:
                Analytics.trackRemindLater60();
                DingRemindLaterUtil.remindLater(ActivityHelper2.getActivity(context), eventParam, 60);
                builder.dismiss();
                if(resultCallback !=null)
                    resultCallback.onSuccess(null);
                return;
            case 1:
                Analytics.trackRemindLater120();
                DingRemindLaterUtil.remindLater(ActivityHelper2.getActivity(context), eventParam, 120);
                builder.dismiss();
                if(resultCallback !=null)
                    resultCallback.onSuccess(null);
                return;
            case 2:
                Analytics.trackRemindLater180();
                DingRemindLaterUtil.remindLater(ActivityHelper2.getActivity(context), eventParam, 180);
                builder.dismiss();
                if(resultCallback !=null)
                    resultCallback.onSuccess(null);
                return;
            // Unlike the other positions, the dismissal and success callback come here before the
            // zero-minute request is issued.
            case 3:
                Analytics.trackRemindLater0();
                builder.dismiss();
                if(resultCallback !=null)
                    resultCallback.onSuccess(null);
                DingRemindLaterUtil.remindLater(ActivityHelper2.getActivity(context), eventParam, 0);
                return;
        }
        // Any other position, such as a negative button index, only dismisses the dialog, with no
        // request and no callback.
        builder.dismiss();
    }
}
