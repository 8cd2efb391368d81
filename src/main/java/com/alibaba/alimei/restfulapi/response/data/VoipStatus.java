package com.alibaba.alimei.restfulapi.response.data;

/**
 * Whether another account can take a call now: it is signed in.
 */
public class VoipStatus {

    public String targetAccount;
    public boolean online;
}
