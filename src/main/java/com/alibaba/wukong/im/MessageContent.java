package com.alibaba.wukong.im;

/**
 * What a message carries; type() tells text, picture (2), video and the like apart.
 */
public interface MessageContent {

    int type();
}
