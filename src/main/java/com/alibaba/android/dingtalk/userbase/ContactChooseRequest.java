package com.alibaba.android.dingtalk.userbase;

import android.os.Bundle;

/**
 * A request to the contact picker: its options, handed to the picker page as extras.
 */
public class ContactChooseRequest {
    public Bundle extras = new Bundle();

    /** Builds a request from the options a caller sets, one extra each. */
    public static class Builder {
        private final ContactChooseRequest request = new ContactChooseRequest();

        public Builder setFragmentName(String name) {
            request.extras.putString("fragment_name", name);
            return this;
        }

        public Builder setOrgId(long orgId) {
            request.extras.putLong("org_id", orgId);
            return this;
        }

        public Builder setTitle(String title) {
            request.extras.putString("title", title);
            return this;
        }

        public Builder setOrgName(String orgName) {
            request.extras.putString("org_name", orgName);
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            request.extras.putBoolean("multi_select", multiSelect);
            return this;
        }

        public Builder setLeaveLevel(int level) {
            request.extras.putInt("leave_level", level);
            return this;
        }

        public Builder setAuthLevel(int level) {
            request.extras.putInt("auth_level", level);
            return this;
        }

        public Builder setManagePermission(boolean managePermission) {
            request.extras.putBoolean("manage_permission", managePermission);
            return this;
        }

        public Builder setRole(int role) {
            request.extras.putInt("role", role);
            return this;
        }

        public Builder setShowOrgHeader(boolean show) {
            request.extras.putBoolean("show_org_header", show);
            return this;
        }

        /** 0 picks many, 1 one at a time. */
        public Builder setChooseMode(int mode) {
            request.extras.putInt("choose_mode", mode);
            return this;
        }

        public Builder setShowOrgContacts(boolean show) {
            request.extras.putBoolean("show_org_contacts", show);
            return this;
        }

        public Builder setShowExternalContacts(boolean show) {
            request.extras.putBoolean("show_external_contacts", show);
            return this;
        }

        public Builder setShowFriends(boolean show) {
            request.extras.putBoolean("show_friends", show);
            return this;
        }

        /** The people chosen already, ticked when the picker opens. */
        public Builder setSelectedUsers(java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> users) {
            request.extras.putParcelableArrayList("seleced_members", users);
            return this;
        }

        /** Marks the picker's answer, so the page that asked knows it. */
        public Builder setActivityIdentify(String identify) {
            request.extras.putString("activity_identify", identify);
            return this;
        }

        public Builder setCountLimit(int limit) {
            request.extras.putInt("count_limit", limit);
            return this;
        }

        public Builder setShowCountLimitTip(boolean show) {
            request.extras.putBoolean("show_count_limit_tip", show);
            return this;
        }

        public Builder setCountLimitTip(String tip) {
            request.extras.putString("count_limit_tip", tip);
            return this;
        }

        public ContactChooseRequest build() {
            return request;
        }
    }
}
