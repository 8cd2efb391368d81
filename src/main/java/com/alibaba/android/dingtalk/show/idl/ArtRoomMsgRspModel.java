package com.alibaba.android.dingtalk.show.idl;

public class ArtRoomMsgRspModel {
}
