package com.alibaba.android.user.contact.activities;

/** Loads an org's invitation for a page, which hears the outcome through its listener. */
public class OrgInviteFuc {
    public enum LoadFrom {
        CACHE, REMOTE
    }

    public interface OrgInviteFuncListener {
        void funcDidLoadInviteInfo(OrgInviteFuc fuc, com.alibaba.android.user.model.OrgInviteObject inviteObject, LoadFrom loadFrom);

        void funcDidLoadInviteInfoFailed(OrgInviteFuc fuc, String errorCode, String errorMsg);
    }

    private final OrgInviteFuncListener listener;

    public OrgInviteFuc(OrgInviteFuncListener listener) {
        this.listener = listener;
    }
}
