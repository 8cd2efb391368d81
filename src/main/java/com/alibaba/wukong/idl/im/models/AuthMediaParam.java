package com.alibaba.wukong.idl.im.models;

public class AuthMediaParam {
}
