/*
 * Shows a bottom action sheet asking how to invite a member. show logs a tracking event, builds a
 * non-clickable title row followed by two clickable option rows whose text comes from string
 * resources, and wires ItemClickListener, CancelListener and DismissListener to the sheet. The
 * callback thus hears either the selected index or a cancel, while every dismissal sends a second
 * tracking event through the activity.
 */
package com.alibaba.android.teleconf.mozi.operation

import android.support.v4.app.FragmentActivity
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment
import unnamed.ActionSheetStyle
import unnamed.ActionSheetTextStyle
import unnamed.ActionTracker
import unnamed.AppResources

class ConfInviteMemberTypeSelectDialog {

    interface InviteActionSelectCallback {
        fun onSelected(selectType: Int)

        fun onCancel()
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, callback: InviteActionSelectCallback?) {
            ActionTracker.track(activity, "Meetings_Room_AddActionSheet", "a21hs.b69270030")

            // Rows are added in display order: title, first option, second option.
            val list = ArrayList<DtActionSheetItemBuilder>()
            // 标题
            val title = DtActionSheetItemBuilder(activity)
                    .setStyle(ActionSheetTextStyle())
                    .setContentText(activity.getString(AppResources.string.dt_conf_invite_member))
                    .setClickable(false)
            list.add(title)
            // 一格：通过DINGTALK邀请
            val inviteByDingTalk = DtActionSheetItemBuilder(activity)
                    .setStyle(ActionSheetStyle())
                    .setContentText(activity.getString(AppResources.string.dt_conf_invite_member_dingtalk))
                    .setClickable(true)
            list.add(inviteByDingTalk)
            // 二格：通过PSTN邀请
            val inviteByPSTN = DtActionSheetItemBuilder(activity)
                    .setStyle(ActionSheetStyle())
                    .setContentText(activity.getString(AppResources.string.dt_conf_invite_member_pstn))
                    .setClickable(true)
                    .showDivider(false)

            list.add(inviteByPSTN)
            // 创建ActionheetDialog
            val builder = DtBottomSheetDialogFragment.Builder(activity, activity.supportFragmentManager)
            // Selections reach the callback as the raw which index the sheet reports, with no
            // mapping to an invite type here; setCancelable(true) lets the sheet be cancelled,
            // which routes to CancelListener.
            builder.setItems(list, ItemClickListener(callback))
                    .setCancelable(true)
                    .setOnCancelListener(CancelListener(callback))
                    .setOnDismissListener(DismissListener(activity))
            builder.show()
        }
    }
}
