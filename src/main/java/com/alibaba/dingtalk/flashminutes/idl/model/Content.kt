package com.alibaba.dingtalk.flashminutes.idl.model

/**
 * The content of an offline minutes text result.
 */
class Content
