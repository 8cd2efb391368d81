package com.alibaba.lightapp.runtime.miniapp.channel;

public interface IUniqueChannel {
}
