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

        public ContactChooseRequest build() {
            return request;
        }
    }
}
