package com.alibaba.wukong.plugin;

/**
 * 单实例插件。
 */
public interface ISinglePlugin extends IPlugin{

}
