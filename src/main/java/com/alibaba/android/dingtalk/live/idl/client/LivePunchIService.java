package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.avbase.idl.model.LivePunchVO;
import com.alibaba.android.dingtalk.live.idl.models.CreateLivePunchParam;
import com.alibaba.android.dingtalk.live.idl.models.GetIsOpenParam;
import com.alibaba.android.dingtalk.live.idl.models.GetLivePunchParam;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's check-in service: check-ins opened during a live. */
@AppName("DD")
public interface LivePunchIService extends SClient {
    void isOpen(GetIsOpenParam param, RequestHandler<Boolean> handler);

    void createLivePunch(CreateLivePunchParam param, RequestHandler<LivePunchVO> handler);

    void getLivePunch(GetLivePunchParam param, RequestHandler<LivePunchVO> handler);
}
