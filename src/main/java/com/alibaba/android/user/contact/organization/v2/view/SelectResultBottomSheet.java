package com.alibaba.android.user.contact.organization.v2.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;

import unnamed.ResourceIds4;

/**
 * The sheet of what a picker has chosen: the people, the departments and (when the picker picks
 * groups) the groups, one row each. A tap on a row takes it out of the sheet's lists; confirming
 * hands the lists left to {@link #resultChangeListener}. The picker's mode is kept for its listener.
 */
public class SelectResultBottomSheet extends DialogFragment {

    /** Told the lists the person confirmed in the sheet. */
    public interface SelectResultConfirmListener {
        void onConfirm(ArrayList<UserIdentityObject> users, ArrayList<OrgDeptObject> depts, ArrayList<DingtalkConversation> conversations);
    }

    public boolean enablePickGroups;
    public int chooseMode;
    public ArrayList<UserIdentityObject> users;
    public ArrayList<OrgDeptObject> depts;
    public ArrayList<DingtalkConversation> groups;
    public SelectResultConfirmListener resultChangeListener;
    public DialogInterface.OnDismissListener sheetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (users != null) {
            for (UserIdentityObject user : users) {
                addRow(root, users, user, !TextUtils.isEmpty(user.orgUserName) ? user.orgUserName
                        : !TextUtils.isEmpty(user.displayName) ? user.displayName : user.nick);
            }
        }
        if (depts != null) {
            for (OrgDeptObject dept : depts) {
                addRow(root, depts, dept, dept.deptName);
            }
        }
        if (enablePickGroups && groups != null) {
            for (DingtalkConversation group : groups) {
                addRow(root, groups, group, group.mConversation == null ? null : group.mConversation.title());
            }
        }
        Button confirm = new Button(inflater.getContext());
        confirm.setText(ResourceIds4.string.sure);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultChangeListener != null) {
                    resultChangeListener.onConfirm(users, depts, groups);
                }
                dismissAllowingStateLoss();
            }
        });
        root.addView(confirm);
        return root;
    }

    private void addRow(final LinearLayout root, final ArrayList<?> list, final Object item, CharSequence text) {
        final TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(item);
                root.removeView(row);
            }
        });
        root.addView(row);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (sheetListener != null) {
            sheetListener.onDismiss(dialog);
        }
    }
}
