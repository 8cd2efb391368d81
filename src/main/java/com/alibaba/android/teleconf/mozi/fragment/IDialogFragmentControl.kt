/*
 * Single-method contract for something that can dismiss a dialog fragment.
 */
package com.alibaba.android.teleconf.mozi.fragment

interface IDialogFragmentControl {
    fun dismissDialogFragment()
}
