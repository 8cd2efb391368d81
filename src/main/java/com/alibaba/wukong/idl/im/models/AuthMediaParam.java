package com.alibaba.wukong.idl.im.models;

/**
 * What a message's media is fetched with: its auth code and the media id it is signed for.
 */
public class AuthMediaParam {
    public String authCode;
    public String authMediaId;
}
