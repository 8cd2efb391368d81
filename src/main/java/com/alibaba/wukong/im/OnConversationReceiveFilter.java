package com.alibaba.wukong.im;

public interface OnConversationReceiveFilter {
}
