package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.ServiceLocator3;

/**
 * Applies to join a group whose owner approves who joins: the reason typed here goes to the owner,
 * and the screen closes with RESULT_OK once the application is sent.
 */
public class ApplyJoinGroupActivity extends DingtalkBaseActivity {
    Conversation conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources5.LayoutRes.activity_apply_join_group);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        final EditText reasonEdit = (EditText) findViewById(AppResources5.IdRes.et_apply_reason);
        findViewById(AppResources5.IdRes.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (conversation == null) {
                    return;
                }
                v.setEnabled(false);
                ServiceLocator3.getService(IMIService.class).applyJoinGroup(conversation.conversationId(),
                        reasonEdit.getText().toString(), new RequestCallback<Boolean>() {
                            @Override
                            public void onLoadSuccess(Boolean result) {
                                ActivityUtils2.showToast(AppResources5.StringRes.dt_im_join_group_apply_sent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onException(String code, String reason, Throwable error) {
                                v.setEnabled(true);
                                ActivityUtils2.showErrorToast(code, reason);
                            }
                        });
            }
        });
    }
}
