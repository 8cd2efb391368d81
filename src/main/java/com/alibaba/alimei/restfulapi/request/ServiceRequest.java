package com.alibaba.alimei.restfulapi.request;

/**
 * One REST request: what a ServiceClient sends to the mail server.
 */
public class ServiceRequest {
}
