package com.alibaba.android.dingtalk.userbase.model;

/**
 * Whether a person is a customer of the viewer's org.
 */
public class MixCrmCustomerObject {
    public boolean isCustomer;
}
