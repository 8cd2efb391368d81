package com.alibaba.lightapp.runtime.miniapp.channel;

public class IUniSubscriber {
}
