/*
 * Plain serializable record of a member, with uid and name kept as strings.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    /**
     * uid
     */
    public String uid;

    /**
     * 用户名
     */
    public String name;

    /**
     * 头像
     */
    public String avatar;

}
