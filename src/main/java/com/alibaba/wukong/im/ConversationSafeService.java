package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

import java.util.List;

/**
 * The safety checks of the messaging SDK before members change, the token the last check gave, and
 * the messages shown on first entering a conversation.
 */
public interface ConversationSafeService {
    String getSafeToken();

    void preAddMemberSafeCheck(PreAddMemberSafeCheckReqModel req, Callback<PreAddMemberSafeCheckRespModel> callback);

    void preJoinGroupSafeCheck(PreJoinGroupSafeCheckReqModel req, Callback<PreJoinGroupSafeCheckRespModel> callback);

    void getFirstEnterConversationMsgs(FirstEnterConversationModel req, Callback<List<Message>> callback);
}
