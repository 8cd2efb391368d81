package com.alibaba.android.dingtalk.userbase.model;

/** A team size an org may pick. */
public class TeamScaleObject {
}
