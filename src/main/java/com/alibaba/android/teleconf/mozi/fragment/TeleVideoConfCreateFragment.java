package com.alibaba.android.teleconf.mozi.fragment;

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
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;

import unnamed.AppResources9;
import unnamed.ErrorInfo;
import unnamed.TeleConfToast;

/** The page before a conference is created: its title and the button that starts it. */
public class TeleVideoConfCreateFragment extends DingtalkBaseFragment {

    /** The conference page, told when the conference this page started runs. */
    public interface FragmentCallback {
        void showRunningFromPreCreate(CreateConfRequest request);
    }

    private CreateConfRequest createRequest;
    private CreateConfIntent createIntent;

    public static TeleVideoConfCreateFragment newInstance(CreateConfRequest createRequest, CreateConfIntent createIntent) {
        TeleVideoConfCreateFragment fragment = new TeleVideoConfCreateFragment();
        fragment.createRequest = createRequest;
        fragment.createIntent = createIntent;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(createRequest == null ? null : createRequest.getConfTitle());
        root.addView(title);
        Button start = new Button(inflater.getContext());
        start.setText(AppResources9.string.dt_conf_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConf();
            }
        });
        root.addView(start);
        mFragmentView = root;
        return root;
    }

    /** Creates the conference; once the engine holds its session, the conference page shows it running. */
    void createConf() {
        if (createRequest == null) {
            return;
        }
        ConfEngine.Companion.getInstance().createConf(createRequest, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                if (getActivity() instanceof FragmentCallback) {
                    ((FragmentCallback) getActivity()).showRunningFromPreCreate(createRequest);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                TeleConfToast.getInstance().commonNotify(errorInfo == null ? null : errorInfo.message);
            }
        });
    }
}
