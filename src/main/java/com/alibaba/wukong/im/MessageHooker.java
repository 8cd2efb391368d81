package com.alibaba.wukong.im;

/**
 * Lets the program add to each message the SDK hands out.
 */
public interface MessageHooker {
    Message doAfter(Message message);
}
