/*
 * Types exposing a boxed sort index, which may be null.
 */
package com.alibaba.android.dingtalk.extension.action;

public interface Sortable {

    public Integer getSortIndex();

}
