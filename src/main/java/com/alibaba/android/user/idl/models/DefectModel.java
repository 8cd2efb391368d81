package com.alibaba.android.user.idl.models;

public final class DefectModel {
}
