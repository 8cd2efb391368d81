package com.alibaba.android.teleconf.mozi.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment

import unnamed.R

/**
 * The meeting laboratory's page. No file names its trial features' rows, so it holds only its close.
 */
class TeleConfLaboratoryDialogFragment : DingtalkBaseFragment(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tele_conf_laboratory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.fl_conf_dialog_close).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_conf_dialog_close -> {
                (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
        }
    }
}
