/*
 * Confirms and applies a time change for the calendar event held in pendingEvent, which callers
 * set before opening a dialog. showUpdateTimeDialog offers three choices: notify participants,
 * change silently, or keep the event. The first two call modifyEventTime, which hands the new
 * range to the event's day delegate and reports the result to DragEventEditListener.
 * showMeetingRoomDialog instead offers to open the event's editor. Every dialog choice, every
 * dismissal and every modification result sets pendingEvent back to null, so one instance handles
 * one pending event at a time.
 */
package com.alibaba.android.calendar.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtil;
import unnamed.ActivityUtils2;
import unnamed.AppResources;
import unnamed.CallbackProxyFactory;
import unnamed.DingtalkMenuItem;
import unnamed.ResourceStrings;

public final class CalendarEventEditConfirmUtil {
    Context context;
    /**
     * Receives the outcome; when null, every notification is skipped.
     */
    DragEventEditListener listener;

    /**
     * 被拖动的日程，操作结束后置null
     */
    public ICalendarViewEvent pendingEvent;

    public CalendarEventEditConfirmUtil(Context context, DragEventEditListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param followModify true 通知参与者，false 不通知
     */
    public final void modifyEventTime(final long startMills, final long endMills, final boolean followModify) {
        // Does nothing, and notifies no listener, when no event is pending or it has no delegate.
        // The delegate is looked up and called right away, so the caller may clear pendingEvent
        // immediately afterwards.
        if (pendingEvent != null && pendingEvent.getDayEventDelegate() != null) {
            pendingEvent.getDayEventDelegate().onModified(ActivityUtil.getActivityContext(context),
                startMills, endMills, followModify, CallbackProxyFactory.wrap(new Callback() {
                    @Override
                    public void onSuccess(Object ret) {
                        // Cleared again when the result arrives, whatever the dialog has already
                        // done.
                        pendingEvent = null;
                        if (listener != null) {
                            listener.onModifySuccess();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failure always reaches onModifyFail, but an error message is shown
                        // only when reason is non-empty.
                        pendingEvent = null;
                        if (listener != null) {
                            listener.onModifyFail();
                        }
                        if (!TextUtils.isEmpty(reason)) {
                            ActivityUtils2.showError(code, reason);
                        }
                    }

                }, Callback.class, ActivityUtil.getActivityContext(context)));
        }
    }

    public final void showUpdateTimeDialog(Activity activity, final long startMills, final long endMills) {
        final DingtalkMenuAdapter adapter = new DingtalkMenuAdapter(activity);
        // Sized for the three fixed menu entries added below.
        final List<DingtalkMenuItem> items = new ArrayList<DingtalkMenuItem>(3);
        // 6: 通知参与者, 7: 不通知参与者, 8: 不修改
        items.add(new DingtalkMenuItem(6,
            ResourceStrings.getString(AppResources.Strings.dt_ding_calendar_drag_member_notiy)));
        items.add(new DingtalkMenuItem(7,
            ResourceStrings.getString(AppResources.Strings.dt_ding_calendar_drag_member_slient)));
        items.add(new DingtalkMenuItem(8,
            ResourceStrings.getString(AppResources.Strings.dt_ding_calendar_drag_member_never)));
        adapter.setMenuItems(items);

        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(AppResources.Strings.dt_ding_calendar_drag_update_time_title).setAdapter(adapter,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ignores positions outside the three items before reading from the adapter.
                    if (which >= 0 && which < items.size()) {
                        if (!(adapter.getItem(which) instanceof DingtalkMenuItem)) {
                            return;
                        }
                        DingtalkMenuItem item = (DingtalkMenuItem)adapter.getItem(which);
                        if (item.id == 6) {
                            modifyEventTime(startMills, endMills, true);
                        } else if (item.id == 7) {
                            modifyEventTime(startMills, endMills, false);
                        } else if (item.id == 8 && listener != null) {
                            listener.onNoModify();
                        }
                        // Runs after modifyEventTime has already read pendingEvent, so clearing it
                        // here does not cancel the request. Choosing 8 with no listener still
                        // clears it.
                        pendingEvent = null;
                    }

                }
            }
        );
        // Any dismissal, including one with no item chosen, drops the pending event.
        builder.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pendingEvent = null;
            }
        };
        builder.show();
    }

    public final void showMeetingRoomDialog() {
        // With no pending event, no dialog is shown.
        if (pendingEvent == null) {
            return;
        }
        new DDAppCompatAlertDialog.Builder(context)
            .setTitle(AppResources.Strings.dt_ding_calendar_drag_meeting_room_title)
            .setMessage(AppResources.Strings.dt_ding_calendar_drag_meeting_room_desc)
            .setPositiveButton(AppResources.Strings.dt_ding_calendar_drag_meeting_room_update,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the event's editor through its delegate; this dialog never applies
                        // the time change itself.
                        if (pendingEvent.getDayEventDelegate() != null) {
                            pendingEvent.getDayEventDelegate().navToEdit(
                                ActivityUtil.getActivityContext(context));
                        }
                        // 置空
                        pendingEvent = null;
                    }
                })
            .setNegativeButton(AppResources.Strings.dt_ding_calendar_drag_meeting_room_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only drops the pending event; no listener method is called.
                        dialog.dismiss();
                        // 置空
                        pendingEvent = null;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pendingEvent = null;
                    }
                }).show();
    }

    /**
     * onModifySuccess and onModifyFail follow the delegate's result, while onNoModify follows the
     * choice of item 8.
     */
    public interface DragEventEditListener {
        /**
         * 成功修改
         */
        void onModifySuccess();

        /**
         * 修改失败
         */
        void onModifyFail();

        /**
         * 不修改
         */
        void onNoModify();
    }

}
