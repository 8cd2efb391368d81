package com.alibaba.android.dingtalk.userbase.idl;

/**
 * A piece of content that the delivery (ad slot) service sends, as its JSON gives it; the banner
 * rows show it.
 */
public final class DeliveryContentJsonModel {
}
