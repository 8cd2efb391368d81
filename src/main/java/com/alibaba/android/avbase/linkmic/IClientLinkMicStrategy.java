package com.alibaba.android.avbase.linkmic;

/** How an audience member links mic with the anchor in a live. */
public interface IClientLinkMicStrategy {
}
