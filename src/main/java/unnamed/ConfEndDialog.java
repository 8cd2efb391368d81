/*
 * Shows an action sheet for ending the current conference and carries out the chosen action on the
 * session. It first counts active members, through a feature-switched helper or a filtered member
 * list, to decide whether the caller is alone. A lone caller is offered only closing the
 * conference and cancel, while others may also just leave. Each item carries a numeric id, and the
 * click handler switches on that id, so the ids 1, 2 and 3 set on the items must stay in step with
 * the cases there.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogTool;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.teleconf.mozi.template.UiTemplate;
import com.alibaba.android.teleconf.mozi.template.UiTemplate.UiTemplateKey;

import java.util.ArrayList;
import java.util.List;

public final class ConfEndDialog {

    /**
     * Returns without showing anything when the context is no longer active, the fragment manager
     * is missing or has already saved its state, or there is no session, since the sheet is shown
     * through that fragment manager.
     */
    public static void showEndConfDialog(final Context context, FragmentManager fm, final IConfSession session) {
        if (!ActivityUtils2.isContextActive(context) || fm == null || fm.isStateSaved() || session == null) {
            return;
        }

        // Stays 0 when others are present; 1 means at most one active member, and then leaving is
        // not offered. For example, two active members keep 0 and get four items, while one keeps
        // 1 and gets three.
        int conditionType = 0;
        if (ConfFeatureSwitches.isCloseConfMemberCheckEnabled()) {
            int activeCount = ConfMemberUtils.getActiveMemberCount(session);
            if (activeCount <= 1) {
                conditionType = 1;
            }
        } else {
            // Null entries are filtered out and only members whose attend state is Active are
            // counted; a null list leaves the type at 0, so the fuller sheet appears.
            List<ConfMember> members = session.getMemberList(new Filter<ConfMember>() {

                @Override
                public boolean filter(ConfMember object) {
                    return object != null && object.getAttendState() == ConfMember.AttendState.Active;
                }
            });
            if (members != null && members.size() <= 1) {
                conditionType = 1;
            }
        }

        DtDialogBuilder dialogBuilder = new DtDialogBuilder(context);
        final List<DtActionSheetItemBuilder> items = new ArrayList<DtActionSheetItemBuilder>();
        // The first item is a non-clickable title whose wording depends on the case, and it still
        // occupies index 0 of the list.
        if (conditionType != 0) {
            items.add(new DtActionSheetItemBuilder(context).setStyle(new ActionSheetTextStyle())
                    .setContentText(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_CLOSE_CONF_TITLE_CONFIRM)).setClickable(false));
        } else {
            items.add(new DtActionSheetItemBuilder(context).setStyle(new ActionSheetTextStyle())
                    .setContentText(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_CLOSE_CONF_TITLE_CHOOSE)).setClickable(false));
            items.add(new DtActionSheetItemBuilder(context).setId(1L).setContentText(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_LEAVE_CONF)));
        }
        items.add(new DtActionSheetItemBuilder(context).setId(2L).setContentText(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_CLOSE_CONF))
                .setStyle(new ActionSheetDeleteStyle()));
        items.add(new DtActionSheetItemBuilder(context).setId(3L).setContentText(ConfResource.ConfStringResource.cancel));
        // The value of which indexes the items list, title included, so the handler reads each
        // item's id instead of relying on position; with four items, which 2 is the close item, id
        // 2, and it terminates the conference.
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DtActionSheetItemBuilder builder = items.get(which);
                if (builder == null) {
                    return;
                }
                int ID = (int) builder.getId();
                switch (ID) {
                    case 1: {
                        // When the session config's SHOW_COHOST_ENTRY gray key is on, leaving
                        // needs a second confirmation dialog, which is shown only if the context
                        // is still active; otherwise the session is left at once.
                        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.SHOW_COHOST_ENTRY)) {
                            if (ActivityUtils2.isContextActive(context)) {
                                final DDAppCompatAlertDialog.Builder leaveBuilder = new DDAppCompatAlertDialog.Builder(context);
                                leaveBuilder.setMessage(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_LEAVE_CONF_TITLE_CONFIRM))
                                        .setPositiveButton(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_LEAVE_CONF_TITLE_CONFIRM_POSITIVE_BTN),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface leaveDialog, int button) {
                                                        // Only the confirmation's positive button leaves the
                                                        // session; the negative button has no listener.
                                                        session.leave();
                                                        leaveBuilder.dismiss();
                                                    }
                                                })
                                        .setNegativeButton(UiTemplate.forSession(session).getString(UiTemplateKey.STRING_LEAVE_CONF_TITLE_CONFIRM_NEGATIVE_BTN), null)
                                        .show();
                                ClickTracker.trackClick("leave");
                                ClickTracker.trackClick("leaveConfirmed");
                            }
                        } else {
                            session.leave();
                            ClickTracker.trackClick("leave");
                            ClickTracker.trackClick("leaveConfirmed");
                        }
                        break;
                    }
                    case 2: {
                        session.terminate();
                        ClickTracker.trackClick("terminate");
                        ClickTracker.trackClick("endConfirmed");
                        break;
                    }
                    // Cancel, the title item and any id not handled above only dismiss the sheet.
                    case 3:
                    default: {
                        dialog.dismiss();
                    }
                }
            }
        });
        DtDialogTool.showActionSheet(fm, dialogBuilder);
    }
}
