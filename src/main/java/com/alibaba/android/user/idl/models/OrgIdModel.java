package com.alibaba.android.user.idl.models;

/** Names an org for an employee query. */
public final class OrgIdModel {
}
