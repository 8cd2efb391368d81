package com.alibaba.alimei.restfulapi.response.data;

/**
 * The id the server gave a new tag.
 */
public class AddTagResult {

    public String id;
}
