/*
 * Abstract BaseFragment subclass that adds no members of its own.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

public abstract class BaseAlphaFragment
  extends BaseFragment
{
}
