package com.alibaba.android.user.api.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.circle.model.SpaceNoticeQueryResponse;
import com.alibaba.android.user.idl.models.circle.ChatRecordContentModel;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusRequest;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusResponse;

import unnamed.CircleRedPointResult;
import unnamed.CircleRedPointV2Result;

/**
 * 私人空间圈子的api
 */
public interface ConnectionWorkSpaceCircleApi {

    /**
     * 批量拉取关系圈用户圈子的状态
     * @param request 请求的的model
     * @param listener 接口回调
     */
    void getProfileFeedStatusByUid(ProfileFeedStatusRequest request, ApiEventListener<ProfileFeedStatusResponse> listener);


    /**
     * 清除用户圈子的状态
     * @param request 请求的的model
     */
    void clearProfileFeedRedpoint(ProfileFeedStatusRequest request);

    /**
     * 获取私人空间未读红点
     * @param listener
     */
    void countWorkSpaceRedPoint(ApiEventListener<SpaceNoticeQueryResponse> listener);

    /**
     * 获取工作圈未读红点
     * @param listener
     */
    void countCircleRedPoint(ApiEventListener<CircleRedPointResult> listener);

    /**
     * 获取工作圈未读红点
     * @param listener
     */
    void countCircleRedPointV2(ApiEventListener<CircleRedPointV2Result> listener);

    /**
     * 获取待办圈子的未读条数
     * @param listener
     */
    void countTodoRedPoint(ApiEventListener<Integer> listener);

    /**
     * 获取聊天记录
     * @param conversationId 会话的ID
     * @param messageId 消息的ID
     * @param containSelf 检索范围
     * @param listener 接口回调
     */
    void getChatRecordContent(long conversationId, String messageId, boolean containSelf, ApiEventListener<ChatRecordContentModel> listener);

}
