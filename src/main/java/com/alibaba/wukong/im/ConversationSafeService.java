package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

/** The safety checks of the messaging SDK before members change, and the token the last check gave. */
public interface ConversationSafeService {
    String getSafeToken();

    void preAddMemberSafeCheck(PreAddMemberSafeCheckReqModel req, Callback<PreAddMemberSafeCheckRespModel> callback);

    void preJoinGroupSafeCheck(PreJoinGroupSafeCheckReqModel req, Callback<PreJoinGroupSafeCheckRespModel> callback);
}
