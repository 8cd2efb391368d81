package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * The chat server's safety service: the checks before members are added or a person joins a
 * group (each answers the token that lets the change through), and the messages a person is shown
 * on first entering a conversation.
 */
public interface ConversationSafeIService {
    void getFirstEnterConversationMsgs(FirstEnterConversationModel model, RequestHandler<List<BaseMessageModel>> handler);

    void preAddMemberSafeCheck(PreAddMemberSafeCheckReqModel model, RequestHandler<PreAddMemberSafeCheckRespModel> handler);

    void preJoinGroupSafeCheck(PreJoinGroupSafeCheckReqModel model, RequestHandler<PreJoinGroupSafeCheckRespModel> handler);
}
