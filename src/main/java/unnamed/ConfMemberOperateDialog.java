/*
 * Builds and shows a per-member action sheet in a conference, offering mic control, pinning,
 * focusing everyone on the member, host transfer, recall and removal according to who the member
 * is and whether the caller hosts. The public entry checks permission, stores the tracking source
 * in a static field, then fetches the member's profile asynchronously. The sheet is assembled and
 * shown only inside the success callback, with the profile's nickname as its header. Items carry
 * numeric ids that the click handler switches on, and the two item helpers supply ids 2 and 8, so
 * those ids must match the cases.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogTool;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfResource.ConfStringResource;

public final class ConfMemberOperateDialog {

    /**
     * Shared by every call and read again at click time, so a later call to showMoreOptionDialog
     * changes the source tracked for a sheet that is already open.
     */
    static String source;

    /**
     * Returns false when an argument is null, or when the target is someone else and the caller is
     * not host by isHost(true); true only means the profile fetch was started, not that a sheet
     * will appear.
     */
    public static boolean showMoreOptionDialog(final Context context, final FragmentManager manager, final IConfSession session, final ConfMember member, String source) {
        if (context == null || session == null || member == null) {
            return false;
        }
        if (!member.isSelf() && !session.getSelf().isHost(true)) {
            return false;
        }

        ConfMemberOperateDialog.source = source;
        MemberQuery.fetchProfile(member, new DDCallback<McsUserInfo>() {

            @Override
            public void onSuccess(McsUserInfo info) {
                // Rechecked because the callback runs later: a missing profile or an already saved
                // fragment state means no sheet is shown and nothing is reported.
                if (context == null || member == null || info == null || manager == null || manager.isStateSaved()) {
                    return;
                }
                DtDialogBuilder dialogBuilder = new DtDialogBuilder(context);
                final List<DtActionSheetItemBuilder> items = new ArrayList<>();
                // The header is a non-clickable item at index 0 holding the nickname, with a
                // member tag as footnote from the template or the older helper depending on the
                // feature switch; an empty tag adds no footnote.
                DtActionSheetItemBuilder header = new DtActionSheetItemBuilder(context).setStyle(new ActionSheetHeaderStyle())
                        .setContentText(info.getNick()).setClickable(false);
                String footnote;
                if (ConfFeatureSwitches.useTemplateMemberTag()) {
                    footnote = MemberTagTemplate.getMemberTag(session, member);
                } else {
                    footnote = ConfMemberTagUtils.getMemberTag(session, member);
                }
                if (!StringUtils2.isEmpty(footnote)) {
                    header.setFootnoteText(footnote);
                }
                items.add(header);
                // For the caller's own entry nothing is shown unless they are active; item 1's
                // label follows the session mic state, and pin and focus are added only when the
                // caller hosts by isHost(true) and the helpers allow it.
                if (member.isSelf()) {
                    if (member.getAttendState() != ConfMember.AttendState.Active) {
                        return;
                    }
                    items.add(new DtActionSheetItemBuilder(context).setId(1L)
                            .setContentText(session.isMicOpen() ? ConfStringResource.conf_txt_mute_her
                            : ConfStringResource.dt_conf_cancel_mute));
                    if (member.isHost(true) && ConfMemberUtils.canStickyMember(session, member)) {
                        items.add(buildStickyItem(context, member));
                    }
                    if (member.isHost(true) && ConfMemberUtils.canFocusMember(session, member)) {
                        items.add(buildFocusAllItem(context));
                    }
                } else if (session.getSelf().isHost(true)) {
                    if (member.getAttendState() == ConfMember.AttendState.Active) {
                        items.add(new DtActionSheetItemBuilder(context).setId(3L)
                                .setContentText(member.isMicOpen() ? ConfStringResource.conf_txt_mute_her
                                : ConfStringResource.dt_mozi_unmute_authorize_action));
                        if (ConfMemberUtils.canStickyMember(session, member)) {
                            items.add(buildStickyItem(context, member));
                        }
                        if (ConfMemberUtils.canFocusMember(session, member)) {
                            items.add(buildFocusAllItem(context));
                        }
                        if (session.getSelf().isHost() && ConfMemberUtils.canTransferHost(session, member)) {
                            items.add(new DtActionSheetItemBuilder(context).setId(4L)
                                    .setContentText(ConfStringResource.dt_conf_transfer_host));
                        }
                    }
                    // Recall and removal are offered whatever the member's attend state, so an
                    // inactive member still gets removal and possibly recall.
                    if (ConfMemberUtils.canRecallMember(session, member)) {
                        items.add(new DtActionSheetItemBuilder(context).setId(5L)
                                .setContentText(ConfStringResource.and_conf_video_conference_recall_txt));
                    }
                    items.add(new DtActionSheetItemBuilder(context).setId(6L)
                            .setContentText(ConfStringResource.conf_txt_delete_member));
                }
                // only the header item means there is nothing to offer
                if (items.size() > 1) {
                    // Cancel is appended last with id 7, which no case handles, so it falls to the
                    // default and dismisses.
                    items.add(new DtActionSheetItemBuilder(context).setId(7L).setContentText(ConfStringResource.cancel));
                    dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The value of which counts the header at index 0, so the action is
                            // chosen by the item's id rather than its position.
                            DtActionSheetItemBuilder item = items.get(which);
                            if (item == null) {
                                return;
                            }
                            // Every action, including those that do not use the control service,
                            // stops silently when the session returns no ControlService.
                            ControlService api = session.getAPI(ControlService.class);
                            if (api == null) {
                                return;
                            }
                            switch ((int) item.getId()) {
                                case 1:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "control_mic", buildMemberParams(member));
                                    ConfMuteHelper.toggleMute(session);
                                    return;
                                case 2:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "focus_member", buildMemberParams(member));
                                    api.focus(member.getAgent(), null);
                                    return;
                                case 3:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "mute_member", buildMemberParams(member));
                                    ConfMemberActions.toggleMemberMic(session, member);
                                    return;
                                case 4:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "set_host", buildMemberParams(member));
                                    HostTransferHelper.transferHost(context, session, member);
                                    return;
                                case 5:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "recall_member", buildMemberParams(member));
                                    session.invite(new InviteeInfo(member.getUid()), null);
                                    return;
                                case 6:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "remove_member", buildMemberParams(member));
                                    ConfMemberActions.removeMember(context, session, member);
                                    return;
                                // Pinning toggles against the pinned state read at click time,
                                // which is the same test buildStickyItem used to choose the label.
                                case 8:
                                    ClickTracker.trackClickWithSpm(ConfMemberOperateDialog.source, "sticky_member", buildMemberParams(member));
                                    ConfMemberActions.setMemberSticky(session, member, !ConfSelfHelper.isPinned(member));
                                    return;
                                // The header, cancel and any unknown id just dismiss the sheet.
                                default:
                                    dialog.dismiss();
                                    return;
                            }
                        }
                    });
                    DtDialogTool.showActionSheet(manager, dialogBuilder);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // A failed fetch only logs; the caller has already received true, so the user sees
                // no sheet and no message.
                DDLog.error("ConfMemberOperateDialog",
                        StringUtils2.concat(new String[]{"showMoreOptionDialog getProfile failed: ",
                        error != null ? error.toString() : null}));
            }
        });
        return true;
    }

    /**
     * Id 2 here must match the focus case in the click handler.
     */
    static DtActionSheetItemBuilder buildFocusAllItem(Context context) {
        DtActionSheetItemBuilder itemBuilder = new DtActionSheetItemBuilder(context).setId(2L).setContentText(ConfStringResource.dt_conf_all_focus_on_him);
        return itemBuilder;
    }

    /**
     * Id 8 matches the pin case; the label offers unpinning when the member is pinned, and the
     * descriptive footnote is added only when offering to pin.
     */
    static DtActionSheetItemBuilder buildStickyItem(Context context, ConfMember member) {
        DtActionSheetItemBuilder sticky = new DtActionSheetItemBuilder(context).setId(8L);
        if (ConfSelfHelper.isPinned(member)) {
            sticky.setContentText(ConfStringResource.dt_conf_cancel_sticky_member);
        } else {
            sticky.setContentText(ConfStringResource.dt_conf_sticky_member);
            sticky.setFootnoteText(ConfStringResource.dt_conf_sticky_member_desc);
        }
        return sticky;
    }

    /**
     * Tracking parameters for a click: null for a null member, otherwise a map with the single key
     * uid.
     */
    static Map buildMemberParams(ConfMember member) {
        if (member == null) {
            return null;
        }
        Map params = new HashMap<>();
        params.put("uid", member.getUid());
        return params;
    }
}
