package com.alibaba.android.teleconf.mozi.v3.conf.pre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.listeners.OnFragmentCallback;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;

import unnamed.AppResources9;
import unnamed.ErrorInfo;
import unnamed.TeleConfToast;

/** The page before joining a conference: its title and the button that joins it. */
public class TeleVideoConfPreJoinFragmentV3 extends DingtalkBaseFragment {
    JoinConfIntent joinIntent;
    JoinConfRequest joinRequest;
    /** The session joined from this page; null until the engine has joined. */
    IConfSession joinedSession;

    public static TeleVideoConfPreJoinFragmentV3 newInstance(JoinConfIntent joinIntent, JoinConfRequest joinRequest) {
        return init(new TeleVideoConfPreJoinFragmentV3(), joinIntent, joinRequest);
    }

    static <T extends TeleVideoConfPreJoinFragmentV3> T init(T fragment, JoinConfIntent joinIntent, JoinConfRequest joinRequest) {
        fragment.joinIntent = joinIntent;
        fragment.joinRequest = joinRequest;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(joinRequest == null ? null : joinRequest.getConfTitle());
        root.addView(title);
        Button join = new Button(inflater.getContext());
        join.setText(AppResources9.string.dt_conf_join);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinConf();
            }
        });
        root.addView(join);
        mFragmentView = root;
        return root;
    }

    /** Joins the conference; once the engine holds its session, the conference page shows it running. */
    void joinConf() {
        if (joinRequest == null) {
            return;
        }
        ConfEngine.Companion.getInstance().joinConf(joinRequest, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                joinedSession = session;
                if (getActivity() instanceof OnFragmentCallback) {
                    ((OnFragmentCallback) getActivity()).showRunningFragment("preJoin");
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                TeleConfToast.getInstance().commonNotify(errorInfo == null ? null : errorInfo.message);
            }
        });
    }
}
