package com.alibaba.android.dingtalk.live.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.ui.IActivityOnResultListener;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;

/**
 * The live's settings sheet, over the create or anchor screen. Confirming hands the settings back to
 * the host screen as the result of its request code ("SettingObject", "intent_extra_live_info"). A uniform
 * live's sheet (opened with its create info) shows its rows, which edit the live's info handed back.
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

    /** The uniform live's settings, for its scene ("create" or "living", which the callers pass where a cid stands). */
    public static LiveSettingFragment newInstance(int page, String scene, LiveInfoObject liveInfo, CreateLiveInfo createLiveInfo) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("scene", scene);
        args.putSerializable("intent_extra_live_info", liveInfo);
        args.putSerializable("intent_extra_create_live_info", createLiveInfo);
        LiveSettingFragment fragment = new LiveSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        View content = null;
        if (args != null && args.getSerializable("intent_extra_create_live_info") != null) {
            CreateLiveInfo createLiveInfo = (CreateLiveInfo) args.getSerializable("intent_extra_create_live_info");
            // The uniform live's rows edit the arguments' liveInfo in place; deliver hands that one back.
            LiveInfoObject liveInfo = (LiveInfoObject) args.getSerializable("intent_extra_live_info");
            content = LayoutInflater.from(getActivity()).inflate(unnamed.R.layout.live_setting_sheet, null);
            ((DtCommonListItemView) content.findViewById(unnamed.R.id.view_live_rights)).setTitleText(getString(unnamed.R.string.dt_lv_live_setting_rights));
            ISettingStrategy strategy = new unnamed.UniformSettingStrategy(args.getString("scene"));
            strategy.initView(content);
            strategy.bindData(null, liveInfo, createLiveInfo.commerceAbility, createLiveInfo.ownerOrgInfo);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(unnamed.R.string.dt_live_setting_title)
                .setView(content)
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
