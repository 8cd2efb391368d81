package com.alibaba.alimei.restfulapi.service;

/**
 * The ticket a ServiceClient hands back for one call.
 */
public class RpcServiceTicket {
}
