package com.alibaba.android.dingtalk.userbase.model.resume;

/**
 * A person's resume as the profile page keeps it.
 */
public class UserResumeObject {
}
