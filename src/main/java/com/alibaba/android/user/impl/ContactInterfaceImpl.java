package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The contact module's own side of ContactInterface.
 */
public class ContactInterfaceImpl extends ContactInterface {
    private static final ContactInterfaceImpl INSTANCE = new ContactInterfaceImpl();

    public static ContactInterfaceImpl getInstance() {
        return INSTANCE;
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openAddSubManager(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("ContactInterfaceImpl", "ContactInterfaceImpl", "openAddSubManager: not wired to a screen of this program");
    }
}
