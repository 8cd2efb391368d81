package com.alibaba.android.dingtalk.live.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.ui.IActivityOnResultListener;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

/**
 * The live's settings sheet, over the create or anchor screen. Confirming hands the settings back to
 * the host screen as the result of its request code ("SettingObject", "intent_extra_live_info").
 */
public class LiveSettingFragment extends DialogFragment {

    public static LiveSettingFragment newInstance(SettingObject settings, String cid, int page, String account,
                                                  LiveInfoObject liveInfo, CommerceAbilityObject commerce) {
        Bundle args = new Bundle();
        args.putSerializable("SettingObject", settings);
        args.putString("cid", cid);
        args.putInt("page", page);
        args.putString("account", account);
        args.putSerializable("intent_extra_live_info", liveInfo);
        args.putSerializable("intent_extra_commerce_ability", commerce);
        LiveSettingFragment fragment = new LiveSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveSettingFragment newInstance(int page, String cid, LiveInfoObject liveInfo, CreateLiveInfo createLiveInfo) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("cid", cid);
        args.putSerializable("intent_extra_live_info", liveInfo);
        args.putSerializable("intent_extra_create_live_info", createLiveInfo);
        LiveSettingFragment fragment = new LiveSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(unnamed.R.string.dt_live_setting_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    void deliver() {
        Activity activity = getActivity();
        Bundle args = getArguments();
        if (!(activity instanceof IActivityOnResultListener) || args == null) {
            return;
        }
        Intent data = new Intent();
        if (args.getSerializable("SettingObject") != null) {
            data.putExtra("SettingObject", args.getSerializable("SettingObject"));
        }
        data.putExtra("intent_extra_live_info", args.getSerializable("intent_extra_live_info"));
        ((IActivityOnResultListener) activity).onActivityResult(args.getInt("page"), Activity.RESULT_OK, data);
    }
}
