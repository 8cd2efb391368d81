package com.alibaba.android.teleconf.mozi.v3.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The page a one-to-one video call ends on: who it was with and why it ended. */
public class TeleVideoTalkEndPageFragment extends DingtalkBaseFragment {

    public static TeleVideoTalkEndPageFragment newInstance(String avatarMediaId, String nick, String endMessage) {
        Bundle args = new Bundle();
        args.putString("avatar_media_id", avatarMediaId);
        args.putString("nick", nick);
        args.putString("end_message", endMessage);
        TeleVideoTalkEndPageFragment fragment = new TeleVideoTalkEndPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            String nick = args.getString("nick");
            String message = args.getString("end_message");
            view.setText(nick == null || nick.isEmpty() ? message : nick + "\n" + message);
        }
        mFragmentView = view;
        return view;
    }
}
