package com.alibaba.dingtalk.oabase.idl;

public class OrgPageModel {
}
