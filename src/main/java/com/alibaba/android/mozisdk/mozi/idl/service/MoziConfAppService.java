package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamUpdateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarResultModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The conference server's MoziConfAppService, as the RPC client calls it ("/r/MoziConfAppService/<method>").
 */
public interface MoziConfAppService {
    void queryEngine(MoziQueryEngineModel model, RequestHandler<MoziQueryEngineResultModel> callback);

    void getJoinInfo(MoziGetJoinInfoModel model, RequestHandler<MoziGetJoinInfoResultModel> callback);

    void closeConf(MoziCloseConfModel model, RequestHandler<MoziCloseConfResultModel> callback);

    void queryAmount(MoziQueryAmountModel model, RequestHandler<MoziQueryAmountResultModel> callback);

    /** Changes how self's published stream is mixed, from {@code originalValue} to {@code updatedValue}. */
    /** Books (or finds, when booked already) the conference of a calendar event. */
    void scheduleConf(MoziScheduleConfModel model, RequestHandler<MoziConfInfoModel> callback);

    /** Sends the conference's invitation into a chat. */
    void shareConfToIM(MoziShareConfToIMModel model, RequestHandler<MoziConfCommonResult> callback);

    /** The conferences the person booked from calendar events and that still run or wait. */
    void getReservedConfCalendarModel(ReservedConfCalendarRequestModel model, RequestHandler<ReservedConfCalendarResultModel> callback);

    /** A conference looked up by its id, room code or chat. */
    void uniQueryConf(MoziUniQueryConfModel model, RequestHandler<MoziUniQueryConfResultModel> callback);

    void mixStreamUpdate(MoziMixStreamUpdateModel model, RequestHandler<MoziConfCommonResult> callback);
}
