/*
 * Gives running-settings pages a way to close their host: the parent is closed if it implements
 * IDialogFragmentControl, otherwise nothing happens.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl

abstract class AbstractMoziVideoConfRunningSettingFragment : DingtalkBaseFragment() {
    protected fun dismissParentDialog() {
        (parentFragment as? IDialogFragmentControl)?.dismissDialogFragment()
    }
}
