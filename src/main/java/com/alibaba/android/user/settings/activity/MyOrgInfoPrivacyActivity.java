/*
 * Lets the user choose who sees their organization info, using modes 0, 1 and 2 as labelled in the
 * field comment. onCreate restores the mode from a local preference and shows its check mark;
 * onClick maps a tapped row to a mode and hands it to saveAuthOrgPrivacy. That method writes the
 * mode to the cloud setting, and only on success does it update the preference, the check marks
 * and the activity result.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import unnamed.PreferenceUtils;
import unnamed.R;

/**
 * 我所在组织展示隐私设置
 *
 */
public class MyOrgInfoPrivacyActivity extends DingtalkBaseActivity {

    // view
    private View onlyFriendView;
    /**
     * Each of these views is a check mark, and updateSelection keeps exactly one of them visible
     * for modes 0 to 2.
     */
    private View everyoneView;
    private View nobodyView;

    // data
    private int authOrgPrivacyMode;  // 0-仅好友 1-所有人 2-不展示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info_privacy_list);
        mActionBar.setTitle(R.string.dt_setting_my_org_info_privacy);

        onlyFriendView = findViewById(R.id.only_friend_selected);
        everyoneView = findViewById(R.id.everyone_selected);
        nobodyView = findViewById(R.id.nobody_selected);

        // Defaults to 0 when nothing is stored. This local shadows the field, but updateSelection
        // copies the value into the field.
        int authOrgPrivacyMode = PreferenceUtils.getInt(this,"pref_key_auth_org",0);
        updateSelection(authOrgPrivacyMode);
    }

    /**
     * Any view id other than the three rows does nothing.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_only_friend_selected) {
            saveAuthOrgPrivacy(0);
        }
        else if (v.getId() == R.id.rl_everyone_selected) {
            saveAuthOrgPrivacy(1);
        }
        else if (v.getId() == R.id.rl_nobody_selected) {
            saveAuthOrgPrivacy(2);
        }
    }

    private void updateSelection(int privacyMode)
    {
        authOrgPrivacyMode = privacyMode;
        // A value outside 0 to 2 is still stored in the field but leaves all check marks
        // unchanged.
        switch (privacyMode) {
            case 0:
                onlyFriendView.setVisibility(View.VISIBLE);
                everyoneView.setVisibility(View.INVISIBLE);
                nobodyView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                everyoneView.setVisibility(View.VISIBLE);
                onlyFriendView.setVisibility(View.INVISIBLE);
                nobodyView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                nobodyView.setVisibility(View.VISIBLE);
                onlyFriendView.setVisibility(View.INVISIBLE);
                everyoneView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void saveAuthOrgPrivacy(final int privacyMode)
    {
        // The dialog is dismissed in both the success and the exception callback.
        showLoadingDialog();
        // The cloud write comes first; the local preference and the marks change only after
        // success, so a failure leaves both at the old mode.
        IMEngine.getIMService(CloudSettingService.class).updateString("dt_org", "show_auth_org",
                String.valueOf(privacyMode), CloudSetting.EffectScopeType.ALL, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        PreferenceUtils.putInt(MyOrgInfoPrivacyActivity.this,"pref_key_auth_org", privacyMode);
                        updateSelection(privacyMode);
                        Intent data = new Intent();
                        // Reads the field that updateSelection just set, so the result carries the
                        // new mode.
                        data.putExtra("intent_key_auth_org_privacy", authOrgPrivacyMode);
                        setResult(RESULT_OK, data);
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }

                    @Override
                    public void onException(String s, String s1) {
                        // Failure only closes the dialog; no message is shown and the previous
                        // selection stays marked.
                        dismissLoadingDialog();
                    }
                });
    }
}
