/*
 * Marker interface with no methods; it groups plugin types under one supertype.
 */
package com.alibaba.wukong.plugin;

public interface IPlugin{

}
