package com.alibaba.dingtalk.cspacebase.idl.model;

public class CommentIContentModel {
}
