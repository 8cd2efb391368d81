package com.alibaba.dingtalk.telebase.models;

/**
 * A contact to be saved into the phone's address book through the phone contact module.
 */
public class TelLocalContactObject {
}
