package com.alibaba.android.avbase.idl.model;

public class CreatePunchTaskRspModel {
}
