package com.alibaba.wukong.im;

public interface ConversationTitleProvider {
}
