package com.alibaba.android.user.idl.models;

/** The options of an employee query. */
public final class EmployeeQueryOptionsModel {
}
