/*
 * Helpers for sharing from a live page. showShareBox hands a share request to the implementation
 * returned by ShareReverseInterface.getInterfaceImpl(). ShareManagerAdapter exposes an
 * IShareManager through the narrower ILiveShareManager contract.
 */
package com.alibaba.android.dingtalk.live.other;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.sharebase.IShareManager;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

public final class ShareReverseInterfaceUtils {

    private ShareReverseInterfaceUtils() {
    }

    /**
     * 调用分享接口显示分享框
     */
    public static void showShareBox(Context context, ShareInfo shareInfo, ShareReverseInterface.ShareType shareType, String initSelectConversationCid, String spmCnt, String spmUrl) {
        ShareReverseInterface impl = ShareReverseInterface.getInterfaceImpl();
        // With no implementation available, the request is dropped silently: no share box appears
        // and the caller is not told.
        if (impl == null) {
            return;
        }
        impl.showShareActionBox(context, shareInfo, shareType, initSelectConversationCid, spmCnt, spmUrl);
    }

    public interface ILiveShareManager {
        void setShareInfo(String shareInfo, Bundle spmInfo);
    }

    public static final class ShareManagerAdapter implements ILiveShareManager {

        private final IShareManager shareManager;

        public ShareManagerAdapter(IShareManager shareManager) {
            this.shareManager = shareManager;
        }

        @Override
        public final void setShareInfo(String shareInfo, Bundle spmInfo) {
            // Both arguments go to the wrapped manager unchanged; the adapter adds no checks or
            // conversion.
            shareManager.setShareInfo(shareInfo, spmInfo);
        }
    }
}
