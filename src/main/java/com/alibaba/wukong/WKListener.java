package com.alibaba.wukong;

/** A listener of the messaging SDK's events. */
public interface WKListener {
}
