package com.alibaba.dingtalk.telebase.models;

/**
 * The meeting banner shown over a chat.
 */
public class TeleConfHeaderObject {
}
