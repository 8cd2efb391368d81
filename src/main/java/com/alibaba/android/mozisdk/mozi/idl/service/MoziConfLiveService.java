package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingResultModel;
import com.selrovel.idl.client.RequestHandler;

/** The meeting server's live service: a conference's live is created, started, stopped, queried and laid out, and previewed. */
public interface MoziConfLiveService {
    void createLive(MoziCreateLiveRequestModel model, RequestHandler<MoziCreateLiveResultModel> handler);

    void startLive(MoziStartLiveRequestModel model, RequestHandler<MoziStartLiveResultModel> handler);

    void stopLive(MoziStopLiveRequestModel model, RequestHandler<MoziStopLiveResultModel> handler);

    void queryLiveInfo(MoziQueryLiveInfoRequestModel model, RequestHandler<MoziQueryLiveInfoResultModel> handler);

    void updateLiveLayout(MoziUpdateLiveLayoutRequestModel model, RequestHandler<MoziUpdateLiveLayoutResultModel> handler);

    void updateLiveSetting(MoziUpdateLiveSettingRequestModel model, RequestHandler<MoziUpdateLiveSettingResultModel> handler);

    /** A stream of the live as its viewers would see it in the given layout. */
    void createLivePreview(MoziCreateLivePreviewRequestModel model, RequestHandler<MoziCreateLivePreviewResultModel> handler);
}
