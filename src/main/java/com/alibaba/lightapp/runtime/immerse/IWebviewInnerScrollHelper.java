/*
 * Single query: is the current scroll position at its inner top?
 */
package com.alibaba.lightapp.runtime.immerse;

public interface IWebviewInnerScrollHelper {

    boolean isCurrentScrollTopInner();
}
