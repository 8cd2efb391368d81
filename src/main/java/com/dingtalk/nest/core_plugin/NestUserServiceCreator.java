/*
 * Factory returning a NestUserService for a page given as a long value.
 */
package com.dingtalk.nest.core_plugin;

public interface NestUserServiceCreator {
    NestUserService build(long page);
}
