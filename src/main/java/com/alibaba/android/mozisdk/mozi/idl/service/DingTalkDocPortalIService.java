package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckVO;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartVO;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/** The document portal's service for documents shared in a meeting (flash sharing). */
public interface DingTalkDocPortalIService {
    void getFlashSharingAdminConfig(FlashSharingPreCheckParam param, RequestCallback<FlashSharingPreCheckVO> callback);

    void beginLightningShare(LightningShareStartParam param, RequestCallback<LightningShareStartVO> callback);
}
