package com.alibaba.android.webconf.meetclub.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;

import unnamed.ConfIntentValidator;
import unnamed.MeetClubManager;

/**
 * The meeting club's main page. It has no native view: it hands the conference it was opened for
 * to the club's web conference service, with the caller's create or join callback, and closes.
 */
public class MeetClubMainActivity extends Activity {
    private static final String EXTRA_ACTION = "conf-action";

    public static void start(Context context, TeleConfIntentAction action) {
        Intent intent = new Intent(context, MeetClubMainActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeleConfIntentAction action = getIntent().getParcelableExtra(EXTRA_ACTION);
        if (action != null && action.createConfIntent != null) {
            CreateConfIntent createConfIntent = action.createConfIntent;
            MeetClubManager.getWebConfService().createWebConf(
                    ConfIntentValidator.buildCreateWebConfRequest(createConfIntent), createConfIntent.createCallback);
        } else if (action != null && action.joinConfIntent != null) {
            JoinConfIntent joinConfIntent = action.joinConfIntent;
            MeetClubManager.getWebConfService().joinWebConf(
                    ConfIntentValidator.buildJoinWebConfRequest(joinConfIntent), joinConfIntent.joinCallback);
        }
        finish();
    }
}
