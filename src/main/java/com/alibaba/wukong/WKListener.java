package com.alibaba.wukong;

/**
 * A listener of the messaging SDK's events, registered with WKManager.
 */
public interface WKListener {
}
