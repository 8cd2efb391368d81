package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingCompeteParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFallbackParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFinishParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingForceFollowParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingOpenParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckVO;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingRestartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartVO;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/** The document portal's service for documents shared in a meeting (flash sharing). */
public interface DingTalkDocPortalIService {
    void getFlashSharingAdminConfig(FlashSharingPreCheckParam param, RequestCallback<FlashSharingPreCheckVO> callback);

    void beginLightningShare(LightningShareStartParam param, RequestCallback<LightningShareStartVO> callback);

    /** Starts a flash sharing of a document in a conference; its START push follows. */
    void startFlashSharing(FlashSharingStartParam param, RequestCallback<Object> callback);

    /** Answers what a flash sharing shows now, to one who joins it. */
    void joinFlashSharing(FlashSharingJoinParam param, RequestCallback<FlashSharingJoinVO> callback);

    /** The sharer opens another document or link in the sharing. */
    void openFlashSharingContent(FlashSharingOpenParam param, RequestCallback<Object> callback);

    /** One takes the sharing over as its sharer; its COMPETE push follows. */
    void competeFlashSharing(FlashSharingCompeteParam param, RequestCallback<Object> callback);

    /** The sharer makes everyone follow, or stops it. */
    void forceFollowFlashSharing(FlashSharingForceFollowParam param, RequestCallback<Object> callback);

    /** The sharer goes back to what was shown before. */
    void fallbackFlashSharingContent(FlashSharingFallbackParam param, RequestCallback<Object> callback);

    /** The sharer shares another document in the running sharing; its RESTART push follows. */
    void restartFlashSharing(FlashSharingRestartParam param, RequestCallback<Object> callback);

    /** Ends the sharing; its END push follows. */
    void finishFlashSharing(FlashSharingFinishParam param, RequestCallback<Object> callback);
}
