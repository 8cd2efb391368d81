/*
 * Serializable result of creating a conference, with public fields for the token, the code and
 * cause, the conference ID, the callee list, amount and tips, the business-member flag, the status
 * sequence number, the config, and live stream data.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

import java.io.Serializable;
import java.util.List;

public class CreateConfResultModel implements Serializable {
    public String token;
    public String cause;
    public Integer code;

    /**
     * 会控id
     */
    public String conferenceId;
    /**
     * 被叫列表
     */
    public List<MoziConfUserModel> calleeList;
    public Integer amount;
    /**
     * 是注册企业用户
     */
    public Boolean isBusinessOrgMember;
    public Long statusSeqNum;

    // 入会信息
    public String config;

    public String amountTips;

    public String inputStreamUrl;

    public String liveUuid;
}
