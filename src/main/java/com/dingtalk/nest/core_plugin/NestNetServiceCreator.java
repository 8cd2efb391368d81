/*
 * Factory returning a NestNetService for a page given as a long value.
 */
package com.dingtalk.nest.core_plugin;

public interface NestNetServiceCreator {
    NestNetService build(long page);
}
