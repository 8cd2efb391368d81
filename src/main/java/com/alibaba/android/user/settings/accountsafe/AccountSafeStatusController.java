/*
 * Static account-safety helpers. refreshStatus tracks the current user id, clears statusChecked
 * when the id changes, logs the refresh, and asks the ads interface to update the account-safe and
 * account-setting slots. The query methods forward to the red-packet interface.
 */
package com.alibaba.android.user.settings.accountsafe;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;

import unnamed.AdsSlotIds;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;

/**
 * 安全提醒
 */
public final class AccountSafeStatusController {
    public static boolean statusChecked;
    /**
     * This starts at 0, so the first refresh for any nonzero user id clears statusChecked.
     */
    private static long lastUid;

    public static void refreshStatus() {
        long uid = AppContextHolder3.getInstance().account.getCurrentUid();
        // reset the checked flag when the logged-in account changes
        if (uid != lastUid) {
            lastUid = uid;
            statusChecked = false;
        }
        AppLogger.log("account_dot", "account_dot", "refresh status");
        AdsInterface.getInterfaceImpl().update(AdsSlotIds.accountSafeSlot);
        AdsInterface.getInterfaceImpl().update(AdsSlotIds.accountSettingSlot);
    }

    /**
     * The entry shows when red packets are opened or face ID is enabled.
     */
    public static boolean shouldShowEntry() {
        return isRedPacketOpened() || isFaceIdEnabled();
    }

    public static boolean isRedPacketOpened() {
        return RedPacketInterface.getInstance().isRedPacketOpened();
    }

    public static boolean isFaceIdEnabled() {
        // Face ID counts only when the device supports it and it is enabled. The && skips the
        // enabled check when face ID is unsupported.
        return RedPacketInterface.getInstance().isFaceIdSupported() && RedPacketInterface.getInstance().isFaceIdEnabled();
    }

    public static boolean isRedPacketAvailable() {
        return RedPacketInterface.getInstance().isRedPacketAvailable();
    }

    interface FaceIdListener {
        void result(boolean success);
    }
}
