package com.alibaba.android.user.idl.services;

public interface BopsIService {
}
