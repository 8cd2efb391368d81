/*
 * Serializable result of joining a conference, holding the conference info and config, the code
 * and cause, total and active counts, the status sequence number, a live ID, the alert title,
 * message and type, a heartbeat period, the function list, and a mic-open limit flag.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

import java.io.Serializable;
import java.util.List;

public class JoinConfResultModel implements Serializable {

    // 入会信息
    public MoziConfInfoConfigModel moziConfInfoConfigModel;
    public MoziConfInfoModel confInfoModel;
    public String cause;
    public Integer code;
    public Integer totalNum;
    public Integer activeNum;
    public Long statusSeqNum;

    public String liveUuid;
    public String alertMessage;
    public String alertTitle;
    public Integer alertType;
    public Long heartBeatPeriodMillis;
    public List<MoziBizFunctionModel> functions;
    public Boolean micOpenLimited;
}
