package com.alibaba.wukong.im;

/**
 * A chat message of one conversation.
 */
public interface Message {
}
