package com.alibaba.android.dingtalk.userbase.idl;

/**
 * IDL model of a pushed promotion; no file reads any of its fields.
 */
public final class PromotionModel {
}
