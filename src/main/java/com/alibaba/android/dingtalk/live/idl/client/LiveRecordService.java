package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;

import java.util.List;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's record service: the lives recorded and what is done with them. */
@AppName("DD")
public interface LiveRecordService extends SClient {
    void listLiveRecords(ListLiveRecordsReqModel model, RequestHandler<ListLiveRecordsRspModel> handler);

    void delLiveRecord(String cid, List<String> liveUuids, RequestHandler<Void> handler);

    void getLiveRecord(String cid, String liveUuid, RequestHandler<LiveInfoModel> handler);

    void getLiveAuthInfo(String cid, String liveUuid, RequestHandler<LiveInfoModel> handler);

    void setViewerShareType(String cid, String liveUuid, Integer shareType, RequestHandler<LiveInfoModel> handler);

    void sendUnwatchDing(UnwatchDingReqModel model, RequestHandler<Void> handler);

    void shareTo(ShareLiveRecordReqModel model, RequestHandler<ShareLiveRecordRspModel> handler);

    void updatePublicType(String cid, String liveUuid, Integer publicType, RequestHandler<LiveInfoModel> handler);

    void getPublicTypeInfo(String cid, String liveUuid, RequestHandler<LiveInfoModel> handler);

    void renameLiveRecord(String cid, String liveUuid, String name, RequestHandler<Void> handler);

    void getLiveRecordsStartByMe(Integer index, Integer count, RequestHandler<ListLiveRecordsRspModel> handler);

    void getLiveRecordsAroundMe(Integer index, Integer count, Integer range, RequestHandler<ListLiveRecordsRspModel> handler);

    void commentRecord(String cid, String liveUuid, String content, RequestHandler<Void> handler);

    void getRecommendRecords(RecommendRecordReq req, RequestHandler<RecommendRecordRsp> handler);

    void searchLiveRecords(SearchLiveRecordsReqModel model, RequestHandler<SearchLiveRecordsRspModel> handler);

    void searchLiveRecordsSuggest(SearchLiveRecordsSuggestReqModel model, RequestHandler<SearchLiveRecordsSuggestRspModel> handler);
}
