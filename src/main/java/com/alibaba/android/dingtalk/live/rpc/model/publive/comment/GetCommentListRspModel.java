package com.alibaba.android.dingtalk.live.rpc.model.publive.comment;

public class GetCommentListRspModel {
}
